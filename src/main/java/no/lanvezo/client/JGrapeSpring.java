/*
 * Implements JGrapeService on the client by forwarding every call to the "jgrapeService" bean from
 * the shared Spring context. Each method wraps the caller's ClientContext in new
 * ClientContext(ctx, false) before delegating. Each method also turns a RemoteAccessException into
 * a GenovaClientFrameworkException that carries a user-facing Message. The GenovaSpring
 * constructor must run first, because the bean lookup reads the static context it creates.
 */
package no.lanvezo.client;

import java.util.List;

import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.MessageType;
import no.lanvezo.message.ReplySetType;
import no.lanvezo.service.JGrapeService;
import no.lanvezo.service.enumerator.ENavigation;
import no.lanvezo.support.ClientContext;
import no.lanvezo.support.FindData;
import no.lanvezo.support.ObjectSelection;

import org.springframework.remoting.RemoteAccessException;

/**
 * Class for communication with implementations of {@link no.lanvezo.service.JGrapeService} through Spring
 */
public class JGrapeSpring extends GenovaSpring implements JGrapeService {

    /**
     * Delegate looked up once per instance in the constructor; every service method calls through
     * it.
     */
    private JGrapeService jgrapeService;

    public JGrapeSpring() {
        super();
        // Relies on super() having created the static context. A bean registered under this name
        // that is not a JGrapeService fails here with a ClassCastException.
        jgrapeService = (JGrapeService) getApplicationContext().getBean("jgrapeService");
    }

    /**
     * Never returns normally; it always throws. The cause is used when it is an Exception,
     * otherwise the RemoteAccessException itself. Its message becomes the text of a MSGTYPE_QWARN
     * message whose valid replies are REPLSET_OK.
     */
    private RuntimeException removeRemoteException(RemoteAccessException e){
        Exception ex = null;

        // A cause that is an Error or another non-Exception Throwable is not unwrapped. For
        // example, no cause gives the RemoteAccessException's own message, while an IOException
        // cause gives the IOException's message.
        if(e.getCause() != null && e.getCause() instanceof Exception) {
            ex = (Exception) e.getCause();
        } else {
            ex = e;
        }

        Message m = new Message(ex.getMessage());
        m.setMsgType(MessageType.MSGTYPE_QWARN);
        m.setValidReplies(ReplySetType.REPLSET_OK);

        // The method declares no throws clause, so GenovaClientFrameworkException must be
        // unchecked for this to compile.
        throw new GenovaClientFrameworkException(ex, m);
    }
    
    /**
     * Only RemoteAccessException is translated; any other runtime exception from the delegate
     * propagates unchanged.
     */
    public Object find(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        try {
            // The delegate receives a new ClientContext built from ctx with false, not the
            // caller's object itself.
            result = jgrapeService.find(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            // The exception is thrown from inside removeRemoteException, so control leaves this
            // catch block at this call.
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        // Returns whatever the delegate returned, including null.
        return result;
    }

    /**
     * Same forwarding and translation as the ObjectSelection variant; findData and dbMapping are
     * passed through untouched.
     */
    public Object find(FindData findData, ClientContext ctx, String dbMapping) {
        Object result = null;
        try {
            result = jgrapeService.find(findData, new ClientContext(ctx, false), dbMapping);
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    /**
     * The returned List is the delegate's own result, possibly null; it is not copied or wrapped
     * here.
     */
    public List findAll(ObjectSelection objectSelection, ClientContext ctx) {
        List result = null;
        try {
            result = jgrapeService.findAll(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    /**
     * FindData variant of findAll with the same context wrapping and exception translation.
     */
    public List findAll(FindData findData, ClientContext ctx, String dbMapping) {
        List result = null;
        try {
            result = jgrapeService.findAll(findData, new ClientContext(ctx, false), dbMapping);
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    /**
     * Save, insert, update, delete, connect and disconnect all follow the find pattern: wrap the
     * context, delegate, and translate remoting failures.
     */
    public Object save(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        try {
            result = jgrapeService.save(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    public Object insert(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        try {
            result = jgrapeService.insert(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    public Object update(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        try {
            result = jgrapeService.update(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    public Object delete(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        try {
            result = jgrapeService.delete(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    public Object connect(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        try {
            result = jgrapeService.connect(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    public Object disconnect(ObjectSelection objectSelection, ClientContext ctx) {
        Object result = null;
        try {
            result = jgrapeService.disconnect(objectSelection, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }

    /**
     * The navigation value is forwarded unchanged alongside the wrapped context.
     */
    public Object get(ObjectSelection objectSelection, ENavigation navigation, ClientContext ctx) {
        Object result = null;
        try {
            result = jgrapeService.get(objectSelection, navigation, new ClientContext(ctx, false));
        } catch (RemoteAccessException e) {
            RuntimeException rte = removeRemoteException(e);
            if (rte != null) {
                throw rte;
            }
        }
        return result;
    }
}
