// The start: plays the AIR runtime's part for the extensions, under Robolectric (the README
// shows the command). It is no test of its own: surefire runs it only when named with -Dtest.
package air;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import kr.lorretor.ane.GoogleCloudPrint.PrintDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * NATIVE graphics makes BitmapFactory and getPixels work on real pixels, which png: arguments and
 * playPrintDialog rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AirRuntime {

	public Activity activity;
	public FREContext context;
	private Map<String, FREFunction> functions;
	/** Each status event as "code level", in the order they came. */
	public final List<String> events = new ArrayList<String>();

	/**
	 * Loads an extension as the runtime does: its initializer class by name, initialize(),
	 * createContext(), then getFunctions(), on the app's activity.
	 */
	public static AirRuntime load(String extensionClass) throws Exception {
		final AirRuntime air = new AirRuntime();
		// setup() takes the activity through create, start and resume, so extensions get a running
		// activity.
		air.activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREExtension extension = (FREExtension) Class.forName(extensionClass)
				.getDeclaredConstructor().newInstance();
		extension.initialize();
		air.context = extension.createContext("");
		// Must come before any call: the stub's dispatchStatusEventAsync uses the listener without
		// a null check.
		air.context.attach(air.activity, new FREContext.StatusListener() {
			@Override
			public void onStatusEvent(String code, String level) {
				System.out.println("status event: " + code + " " + level);
				// Tests compare the list's toString, e.g. "[PRINT_SUCCEEDED PRINT_SUCCEEDED]".
				air.events.add(code + " " + level);
			}
		});
		air.functions = air.context.getFunctions();
		return air;
	}

	public FREObject call(String key, FREObject... args) {
		// A key the context never registered gives null from the map and so a NullPointerException
		// here.
		FREObject result = functions.get(key).call(context, args);
		System.out.println("return of " + key + ": " + result);
		return result;
	}

	/**
	 * Launches the activity that the last call started, as Android would, and lets it run until it
	 * finishes or waits; null when no activity was started.
	 */
	public Activity launchStarted() throws Exception {
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// launched once and a second call gives the next one or null.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		// Expects an explicit intent, since the class comes from its component.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("started: " + type.getName());
		Activity started = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return started;
	}

	/** Runs the main looper until it and the AsyncTask threads have nothing left to do. */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// At most ten seconds, so a task that never ends cannot hang the run. After that it
		// returns without an error.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// Both are checked because a pool task can post its result back to the main looper,
			// and a looper task can start a pool task.
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			if ((!busy && shadowOf(Looper.getMainLooper()).isIdle())
					|| System.currentTimeMillis() > end) {
				return;
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Plays the print dialog page, a service that no longer exists: the page loads, reads the
	 * document through the activity's JavaScript interface, and the document is printed.
	 * Returns its type, title, content and encoding.
	 */
	public static String[] playPrintDialog(PrintDialogActivity dialog) throws Exception {
		WebView page = dialog.dialogWebView;
		ShadowWebView shadow = shadowOf(page);
		// Robolectric loads no page, so the client's callbacks are called by hand, start before
		// finish, as a real load would call them.
		shadow.getWebViewClient().onPageStarted(page, PrintDialogActivity.PRINT_DIALOG_URL, null);
		shadow.getWebViewClient().onPageFinished(page, PrintDialogActivity.PRINT_DIALOG_URL);
		String[] names = {"getType", "getTitle", "getContent", "getEncoding"};
		String[] document = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			document[i] = (String) pageCall(dialog, names[i]);
			// Index 2 is the base64 content, too long to print, so only its size is logged below.
			if (i != 2) {
				System.out.println("page " + names[i] + ": " + document[i]);
			}
		}
		byte[] png = Base64.decode(document[2], Base64.DEFAULT);
		// decodeByteArray gives null for bytes that are no image, which is logged as "no PNG"
		// rather than failing.
		Bitmap content = BitmapFactory.decodeByteArray(png, 0, png.length);
		System.out.println("page getContent: " + document[2].length() + " characters, "
				+ (content == null ? "no PNG" : "a PNG of " + content.getWidth() + "x" + content.getHeight()));
		return document;
	}

	/** The page sends the dialog's close message, or the user presses back. */
	public static void closePrintDialog(PrintDialogActivity dialog, boolean back) throws Exception {
		if (back) {
			dialog.onBackPressed();
		} else {
			pageCall(dialog, "onPostMessage", PrintDialogActivity.CLOSE_POST_MESSAGE_NAME);
		}
		System.out.println((back ? "back pressed" : "dialog closed") + ", finishing: " + dialog.isFinishing());
	}

	/** Calls a method of the dialog's JavaScript interface, as the page's script does. */
	private static Object pageCall(PrintDialogActivity dialog, String name, String... args) throws Exception {
		Object js = shadowOf(dialog.dialogWebView).getJavascriptInterface(PrintDialogActivity.JS_INTERFACE);
		Class<?>[] types = new Class<?>[args.length];
		// Every parameter is matched as String, so only methods that take strings can be called
		// this way.
		Arrays.fill(types, String.class);
		Method method = js.getClass().getMethod(name, types);
		// Without this, invoking a public method of a class that is not public from another
		// package is refused.
		method.setAccessible(true);
		return method.invoke(js, (Object[]) args);
	}

	/** An argument written on the command line: num:, bool: or png: before it, else a string. */
	static FREObject argument(String text) throws Exception {
		if (text.startsWith("num:")) {
			// "num:3" gives 3.0: numbers always go in as doubles.
			return FREObject.newObject(Double.parseDouble(text.substring(4)));
		}
		if (text.startsWith("bool:")) {
			// parseBoolean ignores case and gives false for anything but "true", so "bool:yes" is
			// false.
			return FREObject.newObject(Boolean.parseBoolean(text.substring(5)));
		}
		if (text.startsWith("png:")) {
			// The file is read from disk and its pixels are passed as ARGB ints, row by row.
			byte[] file = Files.readAllBytes(Paths.get(text.substring(4)));
			Bitmap png = BitmapFactory.decodeByteArray(file, 0, file.length);
			int[] argb = new int[png.getWidth() * png.getHeight()];
			png.getPixels(argb, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
			return new FREBitmapData(png.getWidth(), png.getHeight(), argb);
		}
		return FREObject.newObject(text);
	}

	/**
	 * -Dextension=initializer class, -Dcalls="key,arg,arg;key,arg", -Dlocale=qualifier (ko-rKR),
	 * -Dback=true to leave the print dialog with back rather than its close message.
	 */
	@Test
	public void run() throws Exception {
		String locale = System.getProperty("locale");
		if (locale != null) {
			// Set before load, so the activity that load builds already has the locale.
			RuntimeEnvironment.setQualifiers(locale);
		}
		AirRuntime air = load(System.getProperty("extension"));
		// Calls split on ";" and arguments on ",", so no argument can contain either character.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.split(",");
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				args[i - 1] = argument(words[i]);
			}
			air.call(words[0], args);
			// Launched after every call, so an activity that a call starts runs before the next
			// call.
			Activity started = air.launchStarted();
			// Played only when the dialog loaded the print dialog URL; any other page is left as
			// it is.
			if (started instanceof PrintDialogActivity && PrintDialogActivity.PRINT_DIALOG_URL.equals(
					shadowOf(((PrintDialogActivity) started).dialogWebView).getLastLoadedUrl())) {
				playPrintDialog((PrintDialogActivity) started);
				closePrintDialog((PrintDialogActivity) started, Boolean.getBoolean("back"));
			}
		}
	}
}
