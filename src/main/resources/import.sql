create sequence SB_OPSENO start with 1
create sequence SB_PRSENO start with 1
insert into AA01 (AAZ499, AAA027, AAA001, AAA002, AAA005, AAA105, AAA104) values (1, null, 'OPLOGFLAG', '操作日志保存方式', '0', null, '1')
insert into AA01 (AAZ499, AAA027, AAA001, AAA002, AAA005, AAA105, AAA104) values (2, null, 'AREA_ID', '当前业务点', '000000', null, '1')
insert into AA01 (AAZ499, AAA027, AAA001, AAA002, AAA005, AAA105, AAA104) values (3, null, 'PRINT_MAX', '打印最大行数', '1000', null, '1')
