package com.talnora.interfaces.common;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Base of the feature factories: builds the implementation a Config names.
 */
public class BaseFactory {

    /**
     * Builds the class by its full name through its public no-argument constructor; null when the
     * class is missing or cannot be built (the factory then reports it).
     */
    public Object invoke(String className) {
        try {
            // className must be a non-null full class name, for example with its package.
            Class<?> clazz = Class.forName(className);
            return clazz.newInstance();
        } catch (ClassNotFoundException e) {
            EfunLogUtil.logE("BaseFactory", "class not found: " + className);
        } catch (InstantiationException e) {
            EfunLogUtil.logE("BaseFactory", "cannot build " + className + ": " + e);
        } catch (IllegalAccessException e) {
            EfunLogUtil.logE("BaseFactory", "cannot build " + className + ": " + e);
        } catch (LinkageError e) {
            EfunLogUtil.logE("BaseFactory", "cannot load " + className + ": " + e);
        }
        return null;
    }
}
