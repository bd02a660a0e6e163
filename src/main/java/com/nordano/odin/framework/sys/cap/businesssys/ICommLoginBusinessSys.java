/*
 * The contract a business system implements so the servlet and filter can log a user in by name,
 * check or end that login, list the user's functions and add users.
 */
package com.nordano.odin.framework.sys.cap.businesssys;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface ICommLoginBusinessSys {

    public Map<String ,Object> autoLogin(String capname,HttpServletRequest request,String speInfo);
    
    public boolean isHaveLogin(HttpServletRequest request);
    
    public boolean autoLoginout(HttpServletRequest request);
    
    public List<CommAppFunc> getBusinessFuncs(String capname,HttpServletRequest request);
    
    public Map<String, Object> commAddUser(String userName,String name,Map<String, Object> other);
    
    
}
