/*
 * Copies the first row of an entity query into a page model's elements, returning false when the
 * query yields no row or an empty row. Query failures are rethrown as RadowException.
 */
package com.nordano.odin.framework.radow.data;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.sys.comm.CommQueryBS;

import java.util.Iterator;
import java.util.List;

import java.util.HashMap;

public class DefaultDataStore implements IDataStore{
	

	@SuppressWarnings("unchecked")
	public boolean autoFill(PageModel pageModel,String entity,String strQueryParam) throws RadowException {
		CommQueryBS commQueryBS = new CommQueryBS();
		Object o = null;
		
		try {
			o = commQueryBS.query(entity,strQueryParam,0,1).getData();
			
			List list = (List)o;
			
			if(list.size()==0){
				return false;
			}
			
			HashMap map = new HashMap();
			map = (HashMap)list.get(0);
			
			if(map.size()==0){
				return false;
			}
			Iterator it = map.keySet().iterator();
			 
			while(it.hasNext()){
				String key = it.next().toString();
				Object raw = map.get(key);
				// Null column values become an empty string, so every element receives a string
				// value.
				String value = raw == null ? "" : raw.toString();
				// Each column key is used directly as the page element name.
				pageModel.getPageElement(key).setValue(value);
			}

		} catch (AppException e) {
			// The original AppException is kept as the cause.
			throw new RadowException(e.getMessage(),e);
		}	

		
	    	return true;
}  
}
