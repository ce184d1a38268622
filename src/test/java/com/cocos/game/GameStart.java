package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melredor.sdk.ball.FloatingView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import sdkserver.SdkServer;

/**
 * The start: does the host's part. It starts the SDK server stand-in, builds the launcher activity as
 * Android would, and plays the game script: each line calls an AppActivity static method by name, as the
 * Cocos engine does, or acts as the player (type, click, back, js). After each line it lets the main
 * looper and the background work run and prints the screen on top. Events sent to the script are printed
 * by the JsbBridgeWrapper stand-in. Run by build/start.sh; not a test of the test command.
 *
 * Script lines:  method [arg | JSON array of args]   type idName text   click idName   back   ball (tap the float ball)
 *                js bridgeName method [JSON array of args]   allow | deny (permission dialog)
 *                push title|body (a push message arrives)   wait ms (clock and real time)   # comment
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi") // a phone's density: the float ball is big enough for a finger
public class GameStart {
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static final List<Integer> resultCodes = new ArrayList<>();
    private static android.widget.Toast lastToast;
    /** Classes of the platform, the test tools and the server stand-in: a thread in these alone is not the app's work. */
    private static final Pattern PLATFORM = Pattern.compile(
            "(java|javax|jdk|sun|com\\.sun|org\\.robolectric|org\\.junit|org\\.apache|android|androidx|libcore|dalvik|sdkserver)\\..*");

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("gamestart.script", args[0]);
        }
        for (Failure failure : JUnitCore.runClasses(GameStart.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void play() throws Exception {
        launch();
        System.out.println("screen: " + describeTop());
        String file = System.getProperty("gamestart.script", "");
        playLines(new BufferedReader(file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file)));
    }

    /** Plays script lines; a line that fails is reported and the run goes on. */
    public static void playLines(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                Object result = run(line.trim());
                if (result != null) {
                    System.out.println("= " + result);
                }
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            System.out.println("screen: " + describeTop());
        }
    }

    /** Starts the server stand-in and the launcher activity; returns it once the main looper is idle. */
    public static Activity launch() throws Exception {
        SdkServer.start();
        screens.clear();
        resultCodes.clear();
        resultCodes.add(-1);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(launcher, main).setup());
        System.out.println("screen: " + describeTop());
        settle();
        return top();
    }

    /** Runs one script line; returns what a called method returned. */
    public static Object run(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        Object result = null;
        switch (parts[0]) {
            case "type": {
                String[] args = rest.split("\\s+", 2);
                ((TextView) view(args[0])).setText(args.length > 1 ? args[1] : "");
                break;
            }
            case "click":
                if (!view(rest.trim()).performClick()) {
                    throw new IllegalStateException(rest.trim() + " took no click");
                }
                break;
            case "back":
                if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "ball": {
                // The player taps the float ball as a finger does: down and up on its middle.
                View ball = FloatingView.get(top()).getView();
                int[] at = new int[2];
                ball.getLocationOnScreen(at);
                long now = SystemClock.uptimeMillis();
                float x = at[0] + ball.getWidth() / 2f, y = at[1] + ball.getHeight() / 2f;
                ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "allow":
            case "deny": {
                // The player answers the system's permission dialog of the top screen.
                ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                int[] answers = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(answers, parts[0].equals("allow") ? 0 : -1);
                Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers);
                ReflectionHelpers.callInstanceMethod(Activity.class, top(), "dispatchRequestPermissionsResult",
                        ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, data));
                break;
            }
            case "push": {
                // A push message arrives: the host hands it to the app's messaging service.
                String[] text = rest.split("\\|", 2);
                Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(top().getPackageName());
                ResolveInfo service = top().getPackageManager().resolveService(event, 0);
                Object handler = Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class)).create().get();
                ((FirebaseMessagingService) handler).onMessageReceived(new RemoteMessage(new java.util.HashMap<>(),
                        new RemoteMessage.Notification(text[0], text.length > 1 ? text[1] : "", null, null)));
                List<Notification> shown = shadowOf((NotificationManager) top().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                result = shown.isEmpty() ? "no notification" : "notification \"" + shadowOf(shown.get(shown.size() - 1)).getContentTitle()
                        + ": " + shadowOf(shown.get(shown.size() - 1)).getContentText() + "\"";
                break;
            }
            case "wait":
                long end = System.currentTimeMillis() + Long.parseLong(rest.trim());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(rest.trim())));
                while (System.currentTimeMillis() < end) {
                    settle();
                }
                break;
            case "js": {
                String[] args = rest.split("\\s+", 3);
                WebView page = webView();
                Object bridge = page == null ? null : shadowOf(page).getJavascriptInterface(args[0]);
                if (bridge == null) {
                    throw new IllegalStateException("no page bridge " + args[0]);
                }
                result = call(bridge.getClass(), bridge, args[1], args.length > 2 ? args[2] : "");
                break;
            }
            default:
                result = call(AppActivity.class, null, parts[0], rest);
        }
        settle();
        return result;
    }

    /** Calls a public method by name with the line's arguments, as the engine calls AppActivity. */
    private static Object call(Class<?> type, Object target, String name, String rest) throws Exception {
        Object[] given;
        if (rest.startsWith("[")) {
            JSONArray array = new JSONArray(rest);
            given = new Object[array.length()];
            for (int i = 0; i < given.length; i++) {
                given[i] = array.get(i);
            }
        } else {
            given = rest.isEmpty() ? new Object[0] : new Object[]{rest};
        }
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == given.length) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[given.length];
                for (int i = 0; i < args.length; i++) {
                    String text = String.valueOf(given[i]);
                    args[i] = types[i] == int.class ? Integer.parseInt(text)
                            : types[i] == boolean.class ? Boolean.parseBoolean(text) : text;
                }
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(type.getSimpleName() + "." + name + " with " + given.length + " arguments");
    }

    /** Lets the main looper and the background work run until both are quiet, and opens started screens. */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || working();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= openStarted();
            busy |= closeFinished();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether another thread runs the app's code; one waiting for a server's reply counts, an idle pool does not. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() == Thread.State.RUNNABLE) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (!PLATFORM.matcher(frame.getClassName()).matches()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean openStarted() {
        ShadowActivity caller = shadowOf(top());
        ShadowActivity.IntentForResult started = caller.getNextStartedActivityForResult();
        if (started == null || started.intent.getComponent() == null) {
            return false;
        }
        try {
            Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started.intent);
            screens.add(controller);
            controller.setup();
            resultCodes.add(started.requestCode);
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + started.intent.getComponent());
        }
        return true;
    }

    private static boolean closeFinished() {
        boolean changed = false;
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (activity.isFinishing() && screens.size() > 1) {
                screens.remove(i).pause().stop().destroy();
                int requestCode = resultCodes.remove(i);
                if (i == 0) {
                    // The launcher (the splash) handed over to the screen it started.
                    return true;
                }
                Activity under = screens.get(i - 1).get();
                if (requestCode >= 0) {
                    shadowOf(under).receiveResult(new Intent(activity.getIntent()), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                screens.get(i - 1).resume();
                changed = true;
            }
        }
        return changed;
    }

    /** The activity on top. */
    public static Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** The dialog on top of the top activity, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A view of the dialog on top, else of the top activity, by its id name. */
    public static View view(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        if (id != 0 && dialog() != null) {
            view = dialog().findViewById(id);
        }
        if (id != 0 && view == null) {
            view = activity.findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describeTop());
        }
        return view;
    }

    /** The page shown by the dialog on top, else by the top activity, or null. */
    public static WebView webView() {
        return findWebView(dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The top activity, the dialog over it, the page it shows and the latest toast. */
    public static String describeTop() {
        StringBuilder text = new StringBuilder(top().getClass().getName());
        Dialog dialog = dialog();
        if (dialog != null) {
            text.append(" + dialog ").append(dialog.getClass().getSimpleName());
            List<String> words = new ArrayList<>();
            collectText(dialog.getWindow().getDecorView(), words);
            if (!words.isEmpty()) {
                text.append(" ").append(words);
            }
        }
        if (webView() != null) {
            text.append(" page ").append(shadowOf(webView()).getLastLoadedUrl());
        }
        if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            text.append(" toast \"").append(ShadowToast.getTextOfLatestToast()).append('"');
        }
        return text.toString();
    }

    private static void collectText(View view, List<String> words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), words);
            }
        }
    }
}
