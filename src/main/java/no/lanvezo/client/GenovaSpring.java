/*
 * Lazily builds one Spring application context from the GenovaService.xml classpath resource on
 * the first construction, and shares it statically with all subclasses.
 */
package no.lanvezo.client;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class GenovaSpring {
    private static ApplicationContext applicationContext;

    public GenovaSpring() {
        if (applicationContext == null) {
            applicationContext = new ClassPathXmlApplicationContext("GenovaService.xml");
        }
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

}
