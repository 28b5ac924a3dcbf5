package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.bratelio.android.core.BratelioInitProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import promoserver.PromotionServer;

/** What the host (Android) does before the app runs, and the promotion server the SDK talks to. */
public final class Host {
    private Host() {
    }

    /** Media the player can open, the permissions the user grants, and the SDK's init provider. */
    public static Application start() {
        // Every media source reports a 2000 ms length and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // Creates the SDK's init provider as the system would at process start, before any
        // activity.
        Robolectric.buildContentProvider(BratelioInitProvider.class).create();
        return app;
    }

    /** Starts the stand-in server answering from these files (path -> content) and points the SDK at it. */
    public static PromotionServer server(Map<String, byte[]> files) throws Exception {
        File dir = Files.createTempDirectory("promo").toFile();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            File target = new File(dir, file.getKey());
            // A key may hold subfolders, which are created first.
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), file.getValue());
        }
        PromotionServer server = new PromotionServer(dir);
        System.setProperty("bratelio.server", server.start());
        return server;
    }

    public static byte[] text(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the main looper (and real time for background threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds: about 10 s of looper time plus 10 s of real sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            // The sleep gives background threads real time to progress.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
