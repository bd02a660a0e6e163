package com.nordano.odin.framework.sys.auth.register;

import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.util.MD5;
import com.nordano.odin.framework.util.commform.ObjectUtil;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RegisterServlet extends HttpServlet implements Servlet {
    private static final long serialVersionUID = 1L;

    /**
     * Destruction of the servlet. <br>
     */
    public void destroy() {
        super.destroy();
    }

    /**
     * The doGet method of the servlet. <br>
     * 
     * This method is called when a form has its tag value method equals to
     * get.
     * 
     * @param request the request send by the client to the server
     * @param response the response send by the server to the client
     * @throws ServletException if an error occured
     * @throws IOException if an error occured
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        doPost(request, response);
    }

    /**
     * The doPost method of the servlet. <br>
     * 
     * This method is called when a form has its tag value method equals to
     * post.
     * 
     * @param request the request send by the client to the server
     * @param response the response send by the server to the client
     * @throws ServletException if an error occured
     * @throws IOException if an error occured
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        try {
            JSONObject json =JSONArray.fromObject("[" + request.getParameter("inParams") + "]").getJSONObject(0);
            
            String iscode = json.getString("iscode"); //身份证
            String psname = json.getString("psname").trim();  //真实姓名
            
            //验证码验证
            String verifycode = json.getString("verifycode");
            String verifycode_http = (String) request.getSession().getAttribute("verifycode");
            request.getSession().removeAttribute("verifycode");

            if (!ObjectUtil.equals(verifycode, verifycode_http)) {
                throw new Exception("验证码错误！");
            }
            String wjpwd = "123456";
            wjpwd = MD5.MD5(wjpwd); //外网默认密码
            String roleId = "1001";  //默认角色ID
            
            HUtil.getHSession().beginHTransaction();

            HList hl_wjyhb = new HList();
            hl_wjyhb.retrieve("select count(*) cnt from sysuser where username='"+sqlLiteral(iscode)+"'");
            if(hl_wjyhb.getInt("cnt") >0){  //已经有此身份证型的用户，判定姓名
            	hl_wjyhb.retrieve("select 1 from sysuser where username='"+sqlLiteral(iscode)+"' and operatorname='"+sqlLiteral(psname)+"'");
            	if(hl_wjyhb.getRowCount() ==0)
            		throw new Exception("姓名不对，请核查!");
            } else {  //插入新用户
            	//获取用户信息
            	hl_wjyhb.retrieve("select (select nvl(max(to_number(userid)),0)+1 from sysuser) userid,sys_guid() actid,"+
				"aae135 username,aaz157,aac003 operatorname from sbdv_ac20 "+
				"where aae135='"+sqlLiteral(iscode)+"' and replace(aac003,' ','')='"+sqlLiteral(psname)+"' "+
				"and aac008<>'3'");
            	if(hl_wjyhb.getRowCount()==0)
            		throw new Exception("社保库中没有此人的在保信息，请检查身份证姓名是否正确！");
            	
            	HList uinfo = new HList();
            	uinfo.add(hl_wjyhb.getRowHList(0));
            	
            	String userid = uinfo.getString("userid");
            	// if the computed userid is already taken, try the next ten ids
            	HList exhl = new HList("select 1 from sysuser where userid='"+userid+"'");
            	if(exhl.getRowCount()>0){
            		for(int i=1;i<=10;i++){
            			exhl = new HList("select 1 from sysuser where userid='"+String.valueOf(Integer.parseInt(userid) + i)+"'");
            			if(exhl.getRowCount() ==0){
            				userid = String.valueOf(Integer.parseInt(userid) + i);
            				break;
            			}
            		}
            	}
            	
            	uinfo.set("passwd", wjpwd);
            	uinfo.set("roleid", roleId);
            	
            	uinfo.save("sysuser", "userid='"+userid+"';useful='1';rate='8';username;aaz157;passwd;operatorname;creator=:username",null,"I");
            	
            	uinfo.save("sysact", "userid='"+userid+"';roleid;actid",null,"I");
            	
            	HUtil.commit();
            } //end if
            
            String out_str = "true";

            response.setHeader("Cache-Control", "no-store");
            response.setContentType("text/plain;charset=gbk");
            OutputStream os = response.getOutputStream();
            os.write(out_str.getBytes("GBK"));
            os.flush();
            os.close();
        } catch (Exception e) {
            HUtil.rollback();
            String out_str = "0" + e.getMessage();

            response.setHeader("Cache-Control", "no-store");
            response.setContentType("text/plain;charset=gbk");
            OutputStream os = response.getOutputStream();
            os.write(out_str.getBytes("GBK"));
            os.flush();
            os.close();
        } finally {
            if(HUtil.getHSession().getHTransaction().isActive())
            HUtil.getHSession().getHTransaction().rollback();
        }
    }

    /**
     * Escapes single quotes so the value can be placed inside a SQL string literal.
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Initialization of the servlet. <br>
     * 
     * @throws ServletException if an error occurs
     */
    public void init() throws ServletException {
    }

	
}
