/* Stand-in for DSBridge (not served here): a WebView with a two-way bridge between the page's
   JavaScript and Java objects. */
package wendu.dsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page can call Java and be called from Java.
 * <p>
 * Page to Java: Java objects are registered under a namespace with addJavascriptObject (null or
 * "" is the default namespace). The page calls
 * {@code window._dsbridge.call("name" or "namespace.name", JSON.stringify({data: arg, callback: "fnName"}))}
 * and gets back the JSON text {@code {"code":0,"data":result}} ({@code {"code":-1,"message":...}}
 * on failure). That reaches {@link #dispatch}, which finds the object's public method of that
 * name annotated with @JavascriptInterface: a method taking (Object) is synchronous and its return
 * value is the result; a method taking (Object, CompletionHandler) is asynchronous and answers
 * later through the handler, which calls the page's global function {@code fnName} once with
 * {@code {"code":0,"data":value}}. Methods run on the thread that calls them.
 * <p>
 * Java to page: callHandler runs the page's function {@code window._dsf[name]} (or else the
 * global function of that name) with the arguments and hands its return value to OnReturnValue.
 * <p>
 * The page closes itself with {@code window._dsbridge.call("_dsb.closePage", "{}")}: the
 * activity finishes unless the JavascriptCloseWindowListener returns false.
 */
public class DWebView extends WebView {

    /** Asked before the page closes its window; false keeps the page open. */
    public interface JavascriptCloseWindowListener {
        boolean onClose();
    }

    private static final CompletionHandler<Object> DROP = new CompletionHandler<Object>() {
        @Override
        public void complete(Object retValue) {
        }
    };

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JavascriptCloseWindowListener javascriptCloseWindowListener;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new PageBridge(), "_dsbridge");
        addJavascriptObject(new BuiltInApi(), "_dsb");
    }

    /** Makes the object's @JavascriptInterface methods callable by the page under the namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public void setJavascriptCloseWindowListener(JavascriptCloseWindowListener listener) {
        this.javascriptCloseWindowListener = listener;
    }

    /**
     * The entry the page bridge calls (window._dsbridge.call ends here): runs the JavaScript
     * method "name" or "namespace.name" of a registered object with the argument. An
     * asynchronous method gets the handler (or one that drops the answer if it is null) and null
     * is returned; a synchronous one returns its result. When the object has both forms, the
     * asynchronous one is taken if a handler is given.
     *
     * @throws IllegalArgumentException if no registered object has such a method
     */
    public Object dispatch(String methodName, Object arg, CompletionHandler handler) {
        String namespace = "";
        String name = methodName;
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            name = methodName.substring(dot + 1);
        }
        Object target = javascriptObjects.get(namespace);
        if (target == null) {
            throw new IllegalArgumentException("no JavaScript object in namespace \"" + namespace + "\"");
        }
        Method async = findMethod(target.getClass(), name, Object.class, CompletionHandler.class);
        Method sync = findMethod(target.getClass(), name, Object.class);
        try {
            if (async != null && (handler != null || sync == null)) {
                async.invoke(target, arg, handler != null ? handler : DROP);
                return null;
            }
            if (sync != null) {
                return sync.invoke(target, arg);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
        throw new IllegalArgumentException("no @JavascriptInterface method \"" + methodName + "\"");
    }

    private static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            Method method = type.getMethod(name, parameterTypes);
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Calls the page's handler with the arguments (encoded as JSON) and hands its return value
     * (decoded from JSON: String, Number, Boolean, JSONObject, JSONArray or null) to the listener.
     */
    public void callHandler(String method, Object[] args, final OnReturnValue handler) {
        JSONArray jsonArgs = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                jsonArgs.put(JSONObject.wrap(arg));
            }
        }
        String quoted = JSONObject.quote(method);
        final String script = "(function(){var f=(window._dsf&&window._dsf[" + quoted + "])||window["
                + quoted + "];if(typeof f!=='function'){return null;}return f.apply(null,"
                + jsonArgs.toString() + ");})()";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onReceiveValue(String value) {
                        if (handler != null) {
                            handler.onValue(fromJson(value));
                        }
                    }
                });
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Decodes the JSON text of a value; null, "null" and bad JSON give null. */
    private static Object fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return plain(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object plain(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    /** Calls the page's global function once with {"code":0,"data":value}. */
    private void answerPage(String callback, Object value) {
        String payload;
        try {
            payload = new JSONObject().put("code", 0).put("data", JSONObject.wrap(value)).toString();
        } catch (JSONException e) {
            payload = "{\"code\":-1}";
        }
        String quoted = JSONObject.quote(callback);
        final String script = "(function(){var f=window[" + quoted + "];if(typeof f==='function'){delete window["
                + quoted + "];f(" + payload + ");}})()";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The object the page sees as window._dsbridge. */
    public class PageBridge {

        /**
         * Runs a Java method for the page. argsJson is {"data": arg, "callback": "fnName"}
         * (both optional); the answer is {"code":0,"data":result} or {"code":-1,"message":...}.
         */
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            try {
                JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
                Object arg = plain(args.opt("data"));
                final String callback = args.isNull("callback") ? null : args.getString("callback");
                CompletionHandler<Object> handler = null;
                if (callback != null) {
                    handler = new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            answerPage(callback, retValue);
                        }
                    };
                }
                Object result = dispatch(methodName, arg, handler);
                return new JSONObject().put("code", 0).put("data", JSONObject.wrap(result)).toString();
            } catch (Exception e) {
                try {
                    return new JSONObject().put("code", -1).put("message", String.valueOf(e.getMessage())).toString();
                } catch (JSONException ignored) {
                    return "{\"code\":-1}";
                }
            }
        }
    }

    /** Methods the bridge itself offers to the page, in namespace "_dsb". */
    public class BuiltInApi {

        @JavascriptInterface
        public void closePage(Object arg) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (javascriptCloseWindowListener == null || javascriptCloseWindowListener.onClose()) {
                        Activity activity = findActivity(getContext());
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }
}
