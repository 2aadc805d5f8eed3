/*
 * Calls a public method by name, looking it up by the exact runtime classes of the arguments; any
 * lookup or invocation failure is printed and gives null.
 */
package com.cyrovio.mailapp.util;

public class ReflectionUtils {
	
	public static Object invokeMethod(Object object, String methodName, Object[] params) {
		Object result = null;
		Class<?> clazz = object.getClass();
		Class<?>[] classes = null;
		// A null params array looks up and calls the no-argument method, and each element that is
		// given must be non-null, since its class is read.
		if(params != null) {
			classes = new Class[params.length];
		}
		if(classes != null) {
		int i = 0;
			for(Object obj: params) {
				classes[i++] = obj.getClass();
			}
		}
		try {
			java.lang.reflect.Method method = clazz.getMethod(methodName, classes);
			result = method.invoke(object, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
