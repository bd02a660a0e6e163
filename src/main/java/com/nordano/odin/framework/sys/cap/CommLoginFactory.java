/*
 * A lazily created singleton that builds a new business-system object from a class name on every
 * call, using reflection and that class's no-argument constructor.
 */
package com.nordano.odin.framework.sys.cap;

import com.nordano.odin.framework.sys.cap.businesssys.ICommLoginBusinessSys;
import com.nordano.odin.framework.sys.cap.businesssys.util.CapException;

public class CommLoginFactory {
  private static  CommLoginFactory instance=null;
  private CommLoginFactory(){
	  
  }
  public static CommLoginFactory getInstance(){
	   if(instance==null){
		   instance=new CommLoginFactory();  
	   }
	   return instance;
  } 
  public ICommLoginBusinessSys  getICommLoginBusinessSys(String capClass) throws CapException{
	  ICommLoginBusinessSys rtnObj=null;
		      try{
          	     Class c=Class.forName(capClass);
		          rtnObj=(ICommLoginBusinessSys)c.newInstance();
		         
		      }catch(Exception e){
		        	throw new CapException("\u81ea\u52a8\u521b\u5efa\u4e1a\u52a1\u7cfb\u7edf\u7684\u672c\u5730\u5316\u7edf\u4e00\u5e94\u7528\u5e73\u53f0\u81ea\u52a8\u5904\u7406\u63a5\u53e3\u7684\u5b9e\u4f8b\u65f6\u53d1\u751f\u5f02\u5e38\uff01",e);
		      }
	  return rtnObj;
  }
}
