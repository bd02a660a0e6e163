/*
 * Keeps one shared registry that maps qualified event names to the page-model methods that handle
 * them, and builds client-side event descriptions from method annotations. registerEvent scans a
 * page model's public methods for PageEvent and PageEvents annotations. Each event name is stored
 * as "<class name>.<event>" through addEvent and, unless the bare name is doinit, becomes an
 * EventToPageBean carrying the method's other annotation values. lookupEvent later resolves a
 * handler by that qualified name. addEvent and lookupEvent both synchronize on the singleton, so
 * the map is guarded while registration and lookups run on different threads.
 */
package com.nordano.odin.framework.radow.event;

import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.annotation.AutoNoMask;
import com.nordano.odin.framework.radow.annotation.EventDataCustomized;
import com.nordano.odin.framework.radow.annotation.EventDataRange;
import com.nordano.odin.framework.radow.annotation.GridDataRange;
import com.nordano.odin.framework.radow.annotation.IsFirstDisabled;
import com.nordano.odin.framework.radow.annotation.NoRequiredValidate;
import com.nordano.odin.framework.radow.annotation.OpLog;
import com.nordano.odin.framework.radow.annotation.PageEvent;
import com.nordano.odin.framework.radow.annotation.PageEvents;
import com.nordano.odin.framework.radow.annotation.Synchronous;
import com.nordano.odin.framework.radow.bean.EventBean;
import com.nordano.odin.framework.radow.bean.EventToPageBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面事件类
 */
public class EventRepository {

	/**
	 * Created lazily by getInstance; the synchronized getter ensures only one instance is built
	 * even when the first calls are concurrent.
	 */
	private static EventRepository instance = null;

	/**
	 * Maps each qualified event name to its handler bean; reads and writes go through the
	 * synchronized addEvent and lookupEvent.
	 */
	private HashMap<String, EventBean> events = new HashMap<String, EventBean>();

	private EventRepository() {
	}

	public static synchronized EventRepository getInstance() {
		if (EventRepository.instance == null) {
			EventRepository.instance = new EventRepository();
		}
		return EventRepository.instance;
	}

	/**
	 * Returns null when nothing was registered under exactly this qualified name.
	 */
	public synchronized EventBean lookupEvent(String eventName) {
		return this.events.get(eventName);
	}

	@SuppressWarnings("unchecked")
	public List<EventToPageBean> registerEvent(PageModel pageModel) throws RadowException {		
		List<EventToPageBean> eventToPageBeans = new ArrayList<EventToPageBean>();
		Class<? extends PageModel> clazz = pageModel.getClass();
		String pageClassName = clazz.getName();// 获得当前类名称
		// getMethods returns only public methods, inherited ones included, so a handler must be
		// public to be found; a method carrying both annotations is registered under every name
		// they give.
		Method[] ms = clazz.getMethods();
		
		for(Method method:ms){
			if(method.isAnnotationPresent(PageEvent.class)){
				String event = method.getAnnotation(PageEvent.class).value();
				addEvent(pageClassName + "." +event, method, null);	
				addPageBean(eventToPageBeans, method, event);
			}
			if(method.isAnnotationPresent(PageEvents.class)){
				PageEvents pes = method.getAnnotation(PageEvents.class);
				if(pes !=null){
					String[] events = pes.value();
					for(int i=0;i< events.length;i++){
						addEvent(pageClassName + "." + events[i], method, null);	
						addPageBean(eventToPageBeans, method, events[i]);
					}
				}
			}
		}
		return eventToPageBeans;
	}
	
	private void addPageBean(List<EventToPageBean> eventToPageBeans,Method method,String event){
		// The whole event string is lowercased and compared, so only a name exactly equal to
		// doinit, in any case, gets no bean; for example, pages.peopleadd.doinit still produces
		// one.
		if (!event.toLowerCase().equals(EventType.DOINIT)) {
			EventToPageBean bean = new EventToPageBean();
			bean.setEvent(event);
			// Each optional annotation copies its value onto the bean; an absent annotation leaves
			// that bean property at its default.
			if(method.isAnnotationPresent(EventDataRange.class)){
				bean.setEventDataRank(method.getAnnotation(EventDataRange.class).value());
			}			
			if(method.isAnnotationPresent(EventDataCustomized.class)){
				bean.setEventDataSelfDefine(method.getAnnotation(EventDataCustomized.class).value());
			}
			if(method.isAnnotationPresent(OpLog.class)){
				bean.setOplog(method.getAnnotation(OpLog.class).value());
			}
			if(method.isAnnotationPresent(AutoNoMask.class)){
				bean.setAutoNoMask(method.getAnnotation(AutoNoMask.class).value());
			}
			if(method.isAnnotationPresent(GridDataRange.class)){
				bean.setGridDataRank(method.getAnnotation(GridDataRange.class).value());
			}
			if(method.isAnnotationPresent(NoRequiredValidate.class)){
				bean.setNoRequiredValidate(method.getAnnotation(NoRequiredValidate.class).value());
			}
			if(method.isAnnotationPresent(Synchronous.class)){
				bean.setSynchronous(method.getAnnotation(Synchronous.class).value());
			}
			if(method.isAnnotationPresent(IsFirstDisabled.class)){
				bean.setFirstDisabled(method.getAnnotation(IsFirstDisabled.class).value());
			}
			eventToPageBeans.add(bean);
		}
	}
	
	
	public synchronized boolean addEvent(String eventName, Method method,
			HashMap<?, ?> parameters) throws RadowException {
		try {
			// The first registration of a name wins: a later method under the same qualified name
			// is ignored, and the call still returns true.
			if (this.events.get(eventName) == null
					&& !eventName.toLowerCase().equals(EventType.DOINIT)) {
				EventBean eventBean = new EventBean();
				eventBean.setMethod(method);
				eventBean.setEventName(eventName);
				this.events.put(eventName, eventBean);
			}

			return true;
		} catch (Exception e) {
			throw new RadowException("注册事件时发生异常！", e);
		}

	}

}
