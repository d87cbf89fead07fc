package com.evritor.kxzq.qihoo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the Unity game's part. Android launches MainActivity (with show_im_from_qinjia on the
 * launching intent when -Dshow_im_from_qinjia is given), then the game calls the methods that -Dcalls names, in
 * turn, as its scripts do: "Name" or "Name=argument", split on '|'. After each call the main looper runs, and
 * what came back is printed; the log lines, the SDK stand-in's requests and answers among them, print as they
 * come. Left out of the normal test run: mvn test -Dtest=GameStart -Dcalls='login|GetATK'
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Intent intent = new Intent();
        String qinjia = System.getProperty("show_im_from_qinjia");
        if (qinjia != null) {
            intent.putExtra("show_im_from_qinjia", Boolean.parseBoolean(qinjia));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Toast shown = null;
        for (String call : System.getProperty("calls", "").split("\\|")) {
            String[] nameAndArgument = call.split("=", 2);
            System.out.println("> " + call);
            try {
                Method method = nameAndArgument.length == 1 ? MainActivity.class.getMethod(call)
                        : MainActivity.class.getMethod(nameAndArgument[0], String.class);
                Object result = method.invoke(activity, (Object[]) (nameAndArgument.length == 1 ? null
                        : new String[] { nameAndArgument[1] }));
                shadowOf(getMainLooper()).idle();
                if (method.getReturnType() != void.class) {
                    System.out.println("  returned: " + result);
                }
            } catch (InvocationTargetException e) {
                System.out.println("  threw: " + e.getCause());
            } catch (RuntimeException | NoSuchMethodException e) {
                System.out.println("  threw: " + e);
            }
            if (ShadowToast.getLatestToast() != shown) {
                shown = ShadowToast.getLatestToast();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started: " + started.getAction() + " " + started.getData() + " " + started.getType());
            }
            System.out.println("  finishing: " + activity.isFinishing());
        }
    }
}
