/*
 * Robolectric tests of the update check the splash screen runs at start-up, for both kinds of
 * update. In the first kind the app fetches listed files one by one; in the second it downloads a
 * single archive. setUp marks the tutorial as seen and location 0 as chosen, so once its update
 * work is done the splash goes on to DashboardActivity, which every test asserts. Each test starts
 * a local server into the shared field, and tearDown stops it. Progress is read from the
 * LAST_VERSION_NO and LAST_DATE preferences and from whether Menu_Offers.json was written. The
 * archive tests capture the service the splash starts and run DownloadUpdateService by hand.
 */
package com.cydevo.alldealership.activities.splash;

import static com.cydevo.alldealership.activities.splash.StartUpTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.model.ItemData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import prefs.PrefsStore;
import utils.AppConfigLoader;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private LocalServer server;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without these three settings the splash would route to the tutorial or the location
        // picker instead of the dashboard the tests wait for.
        AppUtils.setShowTutorial(context, false);
        AppUtils.setLocationChosen(context, true);
        AppUtils.saveSelectedLocationIndex(context, 0);
    }

    @After
    public void tearDown() {
        // Every test assigns server, either directly or through startArchiveServer, so this stops
        // whichever one that test started.
        AppTestSupport.stopServer(server);
    }

    /** The local server on a copy of its data whose update folder comes as the archive, with an X file; returns that folder. */
    private Path startArchiveServer() throws Exception {
        // Copies the stub data into a fresh temporary folder, so the files written below never
        // touch the checked-in stubs.
        Path data = temp.newFolder("data").toPath();
        Path source = Paths.get("stubs/server/data");
        // Files.walk yields each directory before its contents, so createDirectories has always
        // run before a file is copied into it.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // The path relative to the source is resolved under the copy; for example, the
                // source's release/x.json lands at data/release/x.json.
                Path target = data.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        Path folder = data.resolve("release/dynamic/com.cydevo.centralavenue");
        // Overwrites the update descriptor with version 2 and Archive true, which makes the splash
        // hand the update to a download service instead of fetching files itself.
        Files.write(folder.resolve("_update.json"), "{ \"VersionNumber\": \"2\", \"Archive\": true }".getBytes(StandardCharsets.UTF_8));
        // An extra file the archive does not carry; the successful archive test asserts that it is
        // gone afterwards.
        Files.write(folder.resolve("Xold.json"), "{}".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, and baseUrl reports the one actually used.
        server = new LocalServer(data).start(0);
        // Publishes the running server's base URL under this property for the code under test to
        // read.
        System.setProperty("centralavenue.server", server.baseUrl());
        return folder;
    }

    private String lastCheck() {
        // Returns null while no check has ever stamped LAST_DATE.
        return (String) PrefsStore.get(context, "LAST_DATE", null, PrefsStore.PrefType.STRING);
    }

    @Test
    public void newerVersionFetchesTheListedFilesIntoJsonForTheApp() throws Exception {
        server = AppTestSupport.startServer();

        // With no LAST_VERSION_NO stored yet, the server's version 2 counts as newer, so the
        // listed files are fetched before the dashboard opens.
        Intent next = AppTestSupport.waitForNextActivity(launch(launcher(context)));

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", PrefsStore.get(context, "LAST_VERSION_NO", null, PrefsStore.PrefType.STRING));
        // Reading the first title from the downloaded Menu_Offers.json shows that the file was
        // stored where AppConfigLoader looks.
        assertEquals("Service specials", AppConfigLoader.loadMenuItems(context, "Menu_Offers.json").get(0).getTitle(context));
    }

    @Test
    public void checkRunsOnlyOnceRefreshHoursHavePassedAndFetchesNothingNotNewer() throws Exception {
        server = AppTestSupport.startServer();
        // Storing version 2 makes the server's version equal rather than newer, so a check that
        // does run fetches nothing.
        PrefsStore.put(context, "LAST_VERSION_NO", "2", PrefsStore.PrefType.STRING);

        // The two stamps of 23 and 25 bracket the refresh period: the first launch must skip the
        // check and the second must run it.
        setLastUpdateCheck(context, 23);
        String before = lastCheck();
        assertEquals(DashboardActivity.class.getName(), AppTestSupport.waitForNextActivity(launch(launcher(context))).getComponent().getClassName());
        assertEquals(before, lastCheck()); // no check: the check stamps LAST_DATE with now

        setLastUpdateCheck(context, 25);
        before = lastCheck();
        assertEquals(DashboardActivity.class.getName(), AppTestSupport.waitForNextActivity(launch(launcher(context))).getComponent().getClassName());
        // A check that runs restamps LAST_DATE, so the value changing is the proof that it ran.
        assertNotEquals(before, lastCheck());
        assertFalse(jsonFile(context, "Menu_Offers.json").exists()); // the server's 2 is not newer than 2
    }

    @Test
    public void anUnreadableLastCheckDateChecksAndGoesOn() throws Exception {
        server = AppTestSupport.startServer();
        // A stored date the check cannot read is treated as due, so the check runs and the newer
        // version's files arrive.
        PrefsStore.put(context, "LAST_DATE", "2026-01-05 10:00", PrefsStore.PrefType.STRING);

        assertEquals(DashboardActivity.class.getName(), AppTestSupport.waitForNextActivity(launch(launcher(context))).getComponent().getClassName());
        assertTrue(jsonFile(context, "Menu_Offers.json").exists());
    }

    @Test
    public void aListedFileThatFailsToDownloadIsSkipped() throws Exception {
        Path folder = startArchiveServer();
        // Dropping Archive sends this test down the file-by-file path, while the newer version
        // number still triggers the fetch.
        Files.write(folder.resolve("_update.json"), "{ \"VersionNumber\": \"2\" }".getBytes(StandardCharsets.UTF_8));
        // Banners.json is cut off inside its array, so it cannot be valid JSON; Menu_Offers.json
        // must still be written.
        Files.write(folder.resolve("Banners.json"), "{ \"Items\": [".getBytes(StandardCharsets.UTF_8));

        assertEquals(DashboardActivity.class.getName(), AppTestSupport.waitForNextActivity(launch(launcher(context))).getComponent().getClassName());
        assertTrue(jsonFile(context, "Menu_Offers.json").exists());
    }

    @Test
    public void checkForNewUpdateItemChecksAtOnce() throws Exception {
        server = AppTestSupport.startServer();
        // Stamping the last check as just now means only the menu item can force a check here.
        setLastUpdateCheck(context, 0);
        BaseActivity menu = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // The "checkfornewupdate" action leads back to SplashActivity rather than checking in
        // place.
        menu.handleItemClick(menu, new ItemData("Check for updates", 0, "checkfornewupdate", ""), 0);
        Intent update = shadowOf(menu).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), update.getComponent().getClassName());

        AppTestSupport.waitForNextActivity(launch(update));
        // The file appearing despite the fresh stamp shows that a splash opened this way checks at
        // once.
        assertTrue(jsonFile(context, "Menu_Offers.json").exists());
    }

    @Test
    public void archiveUpdateComesThroughFtpAndTheSplashGoesOn() throws Exception {
        startArchiveServer();
        SplashActivity splash = launch(launcher(context));
        Intent service = updateService(splash);
        // The service is told to fetch update.zip from the package's folder under the
        // release/dynamic path.
        assertEquals("https://iteamhq.com/release/dynamic/com.cydevo.centralavenue/update.zip", service.getStringExtra("URL"));
        assertEquals(View.VISIBLE, splash.tvProgress.getVisibility());

        // Robolectric does not run a started service by itself, so the captured intent is built
        // into the service and given one start command.
        Robolectric.buildIntentService(DownloadUpdateService.class, service).create().startCommand(0, 1);

        assertEquals(DashboardActivity.class.getName(), AppTestSupport.waitForNextActivity(splash).getComponent().getClassName());
        assertEquals(View.GONE, splash.tvProgress.getVisibility());
        assertTrue(jsonFile(context, "Menu_Offers.json").exists());
        // Both the stale file and the update descriptor are gone, while the archive's
        // Menu_Offers.json was unpacked.
        assertFalse(jsonFile(context, "Xold.json").exists());
        assertFalse(jsonFile(context, "_update.json").exists());
    }

    @Test
    public void failedArchiveDownloadShowsDownloadFailedAndGoesOn() throws Exception {
        startArchiveServer();
        SplashActivity splash = launch(launcher(context));
        Intent service = updateService(splash);
        // Stopping the server before the service runs makes its download fail.
        server.stop();

        Robolectric.buildIntentService(DownloadUpdateService.class, service).create().startCommand(0, 1);

        assertEquals(DashboardActivity.class.getName(), AppTestSupport.waitForNextActivity(splash).getComponent().getClassName());
        assertEquals("Download failed", splash.tvProgress.getText().toString());
    }

    @Test
    public void failedFtpDownloadShowsDownloadFailedAndGoesOn() throws Exception {
        startArchiveServer();
        SplashActivity splash = launch(launcher(context));
        Intent service = updateService(splash);
        // Here the server stays up, so the failure comes only from the changed package.
        service.putExtra("PACKAGE", "com.cydevo.notonftp"); // the FTP server has no such folder

        Robolectric.buildIntentService(DownloadUpdateService.class, service).create().startCommand(0, 1);

        assertEquals(DashboardActivity.class.getName(), AppTestSupport.waitForNextActivity(splash).getComponent().getClassName());
        assertEquals("Download failed", splash.tvProgress.getText().toString());
    }

    private static Intent updateService(SplashActivity splash) {
        // The one-element array lets the polling lambda hand out the intent it found; assertTrue
        // fails the test if no service is started before waitFor gives up.
        Intent[] service = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (service[0] = shadowOf(splash).getNextStartedService()) != null));
        return service[0];
    }
}
