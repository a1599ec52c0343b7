/*
 * Stand-in for the device's screen and fingers, not a part of the SDK: the console that starts
 * the stand-in services and one of the two programs under Robolectric, reads commands from
 * standard input and prints, after each, what the screen now shows. It only taps, types and
 * prints; it never makes a result itself.
 *
 *   bash stubs/console.sh demo     the demo app (FenleDorMainActivity with ZwApplication)
 *   bash stubs/console.sh engine   the engine stand-in hosting the SDKDelegate plug-in
 *
 * Commands: tap <view id name or button text>, type <view id name> <text>, back,
 * wait <seconds>, request <RequestID> [json] (engine), show, quit.
 */
package standin;

import Common.EngineActivity;

import com.fenledor.mobile.demo.FenleDorMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class Console {

    public static void main(String[] args) {
        System.setProperty("standin.program", args.length > 0 ? args[0] : "demo");
        org.junit.runner.Result result = new JUnitCore().run(Request.method(Console.class, "session"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Phone phone = new Phone();
        boolean engine = "engine".equals(System.getProperty("standin.program"));
        if (engine) {
            phone.launch(EngineActivity.class);
        } else {
            phone.launch(FenleDorMainActivity.class);
        }
        phone.print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            String rest = line.substring(words[0].length()).trim();
            try {
                switch (words[0]) {
                    case "tap": phone.tap(rest); break;
                    case "type": phone.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "back": phone.back(); break;
                    case "wait": phone.pass(Double.parseDouble(rest)); break;
                    case "request":
                        ((EngineActivity) phone.first()).getPlatform()
                                .callMethodCallback(words[1], words.length > 2 ? words[2] : "");
                        phone.settle();
                        break;
                    case "show": break;
                    case "quit": return;
                    default: System.out.println("commands: tap, type, back, wait, request, show, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("(" + e + ")");
            }
            if (phone.activity() == null) {
                System.out.println("(the app has closed)");
                return;
            }
            phone.print();
        }
    }
}
