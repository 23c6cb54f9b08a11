/*
 * Wraps every method annotated @SingleClick. A dropped call returns null without running the
 * method. Because the NoDoubleClickUtils timer is shared, a different annotated method called
 * within 500 ms is dropped too.
 */
package com.tg.jianyichuan.util.fastclick;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Drops a repeat call of a @SingleClick method.
 */
@Aspect
public class AspectTest {
    @Around("execution(@com.tg.jianyichuan.util.fastclick.SingleClick * *(..))")
    public Object onSingleClick(ProceedingJoinPoint joinPoint) throws Throwable {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return null;
        }
        return joinPoint.proceed();
    }
}
