/*
 * Drives the moxibustion screens through Robolectric shadows: the main channel screen, the
 * Bluetooth connection, the device list, the recipes and the more screen. startMain starts
 * MoxaMainActivity with the extras its starter passes and keeps the controller in main, which
 * closeMain destroys after each test. startLinkedToDevice pairs a device, saves its address as the
 * last used one, and takes the shadow socket's output sink before the activity starts, so the
 * frames the app writes can be read with nextFrame and answered with send. Device frames are 8
 * bytes built and parsed by Command, and MoxaMainActivity.commandQueue is static.
 */
package com.welnenix.moxibustadvisor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jx.recipels.RecipelAdapter;
import com.welnenix.bluetooth.OBluetoothService;
import com.jx.recipels.RecipelsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * The moxibustion device screens, started as their starters start them, with Robolectric's
 * Bluetooth adapter and no real device.
 */
@RunWith(RobolectricTestRunner.class)
public class MoxaScreensTest {
    /**
     * Address of the paired device in the linked tests.
     */
    private static final String ADDRESS = "44:A6:E6:00:00:01";
    private Application app;
    private ActivityController<MoxaMainActivity> main;
    /**
     * The socket and its output sink are set only by startLinkedToDevice, and send and nextFrame
     * use them.
     */
    private BluetoothSocket socket;
    private InputStream fromApp;

    @Before
    public void grantBluetooth() {
        app = RuntimeEnvironment.getApplication();
        // Both Bluetooth permissions are granted before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void closeMain() {
        // main is null when a test never started the screen or has already destroyed it.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** As MoxaPrevDoActivity starts it for a logged-in user. */
    private MoxaMainActivity startMain() {
        Intent intent = new Intent(app, MoxaMainActivity.class);
        intent.putExtra("vip", false);
        intent.putExtra("username", "tester");
        main = Robolectric.buildActivity(MoxaMainActivity.class, intent).setup();
        return main.get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    private static void idle(int millis) {
        // Advances the main looper's clock by millis and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void mainScreenWithoutADeviceShowsSixChannelsAndSearches() {
        MoxaMainActivity activity = startMain();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.sixchannelpanel).getVisibility());
        // With no device the screen shows six channels, each starting at Command.defaultLevel with
        // mode 1.
        assertEquals(6, activity.channelViews.size());
        ChannelView first = (ChannelView) activity.channelViews.get(0);
        assertEquals(Command.defaultLevel, first.getDuration());
        assertEquals(1, first.getMode());
        // After one second on the looper, the title shows the discovering state.
        idle(1000);
        assertEquals(activity.getString(R.string.state_discovering), title(activity));
    }

    @Test
    public void theDeviceBroadcastsAreHeardOnceWhenTheServiceIsAskedForAgain() {
        MoxaMainActivity activity = startMain();
        // Asking for the service a second time must not register the ACTION_FOUND receiver again,
        // so exactly one registered receiver is expected.
        OBluetoothService.getInstance(activity, null);
        int heard = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(BluetoothDevice.ACTION_FOUND)) {
                heard++;
            }
        }
        assertEquals(1, heard);
    }

    @Test
    public void theBrightScreenLockIsLetGoOnCloseWhenBluetoothCouldNotBeSwitchedOn() {
        // With Bluetooth unsupported the screen still takes a wake lock, and destroying it must
        // release that lock.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        startMain();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        main.pause().stop().destroy();
        // main is already destroyed here, so clearing it keeps closeMain from destroying it a
        // second time.
        main = null;
        assertFalse(lock.isHeld());
    }

    @Test
    public void aChannelsSettingsAreQueuedForTheDeviceAndTheRecipeButtonOpensTheList() {
        MoxaMainActivity activity = startMain();
        ((ChannelView) activity.channelViews.get(1)).findViewById(R.id.powerbutton).performLongClick();
        // A long press on the power button of the channel at index 1 opens a dialog titled with
        // channel number 2.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.channel_title, 2), shadowOf(dialog).getTitle().toString());
        // The number pickers are children 1 and 3 of the dialog's layout: 50 is set on the first
        // and 20 on the second.
        LinearLayout pickers = (LinearLayout) shadowOf(dialog).getView();
        ((NumberPicker) pickers.getChildAt(1)).setValue(50);
        ((NumberPicker) pickers.getChildAt(3)).setValue(20);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);

        ChannelState state = (ChannelState) activity.channelStates.get(1);
        assertEquals(50, state.level);
        // A value of 20 on the second picker is stored as 1200, which is 20 × 60.
        assertEquals(1200, state.time);
        // The static queue may hold earlier commands, so the test reads the last two entries,
        // level then time, both for channel index 1.
        Command level = (Command) MoxaMainActivity.commandQueue.get(MoxaMainActivity.commandQueue.size() - 2);
        Command time = (Command) MoxaMainActivity.commandQueue.get(MoxaMainActivity.commandQueue.size() - 1);
        assertArrayEquals(Command.setLevel(1, 50).encode(), level.encode());
        assertArrayEquals(Command.setTime(1, 1200).encode(), time.encode());

        activity.findViewById(R.id.proposal_list).performClick();
        // The recipe button starts RecipelListActivity.
        assertEquals(RecipelListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void framesAreFoundInNoiseAcrossChunksAndBadOnesAreSkipped() {
        MoxaMainActivity activity = startMain();
        // The first chunk carries two noise bytes and the first 5 bytes of the first frame; the
        // second carries its last 3 bytes, the altered frame and the third frame.
        byte[] first = new Command(134, 0, 50, 2, 30).encode();
        byte[] bad = new Command(134, 1, 55, 3, 0).encode();
        // Changing the last byte of the second frame makes it one that must be skipped, so channel
        // 1 keeps mode 1.
        bad[7]++;
        byte[] third = new Command(134, 2, 40, 1, 0).encode();

        MoxaMainActivity.onDataReceived(activity, concat(new byte[]{1, 2}, Arrays.copyOf(first, 5)));
        MoxaMainActivity.onDataReceived(activity, concat(Arrays.copyOfRange(first, 5, 8), bad, third));

        // The first frame must be assembled across both chunks and applied to channel 0, and the
        // third frame to channel 2.
        ChannelView ch0 = (ChannelView) activity.channelViews.get(0);
        assertEquals(50, ch0.getDuration());
        assertEquals(150, ch0.getTime());
        assertEquals(2, ch0.getMode());
        assertEquals(1, ((ChannelView) activity.channelViews.get(1)).getMode());
        assertEquals(60, ((ChannelView) activity.channelViews.get(2)).getTime());

        // A chunk that would overflow the buffer is dropped whole.
        byte[] flood = concat(new byte[300 - 8], new Command(134, 3, 40, 1, 0).encode());
        // 292 zero bytes plus one 8-byte frame make 300 bytes, and channel 3 keeps the default
        // mode 1 because the frame inside them is not applied.
        MoxaMainActivity.onDataReceived(activity, flood);
        assertEquals(1, ((ChannelView) activity.channelViews.get(3)).getMode());
    }

    @Test
    public void aFourChannelDeviceGetsTheFourChannelPanelAndOtherCountsAreIgnored() {
        MoxaMainActivity activity = startMain();
        // Code 65 with a count of 5 leaves the channel count at 6, while a count of 4 switches to
        // the four-channel panel and hides the six-channel one.
        MoxaMainActivity.onDataReceived(activity, new Command(65, 5, 0, 0, 0).encode());
        assertEquals(6, activity.channelCount);

        MoxaMainActivity.onDataReceived(activity, new Command(65, 4, 0, 0, 0).encode());
        assertEquals(4, activity.channelCount);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fourchannelpanel).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sixchannelpanel).getVisibility());
    }

    /** The last device used is paired: the screen connects to it on start and asks its password. */
    private MoxaMainActivity startLinkedToDevice() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        // The device is named and bonded, and its address is stored under "addr" in
        // "executeconfig", so the screen picks it up on start.
        shadowOf(device).setName("AJ6600000001");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        app.getSharedPreferences("executeconfig", Activity.MODE_PRIVATE).edit().putString("addr", ADDRESS).commit();
        // The output sink is taken before startMain so that the first frame the app writes, code
        // 162, can be read.
        socket = device.createRfcommSocketToServiceRecord(null);
        fromApp = shadowOf(socket).getOutputStreamSink();
        MoxaMainActivity activity = startMain();
        assertEquals(162, nextFrame(fromApp).code);
        return activity;
    }

    @Test
    public void aPairedDeviceIsConnectedAndAnsweredFrameByFrame() throws Exception {
        MoxaMainActivity activity = startLinkedToDevice();
        // The device answers with code 163 and all zeros, and after any repeated 162 frames the
        // app is expected to send code 64 and show the connected title.
        send(new Command(163, 0, 0, 0, 0));
        // The request may have gone out again before the answer came.
        Command next = nextFrame(fromApp);
        while (next.code == 162) {
            next = nextFrame(fromApp);
        }
        assertEquals(64, next.code);
        String connected = activity.getString(R.string.state_connected) + "AJ6600000001";
        waitFor(() -> connected.equals(title(activity)));

        // A code 133 frame for channel 1 sets its mode to 3 and its duration to 48.
        send(new Command(133, 1, 48, 10, 0));
        waitFor(() -> ((ChannelView) activity.channelViews.get(1)).getMode() == 3);
        assertEquals(48, ((ChannelView) activity.channelViews.get(1)).getDuration());
    }

    @Test
    public void aDevicesPasswordIsAskedForAndAWrongOneRefused() throws Exception {
        MoxaMainActivity activity = startLinkedToDevice();
        // A code 163 frame with these three bytes makes the app ask for a password in a dialog
        // titled with the device name.
        send(new Command(163, 0, 0x12, 0x34, 0x56));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("AJ6600000001", shadowOf(ask).getTitle().toString());
        ((EditText) shadowOf(ask).getView()).setText("111111");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(activity.getString(R.string.alert_password_error), ShadowToast.getTextOfLatestToast());

        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        ((EditText) shadowOf(again).getView()).setText("123456");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(activity.getString(R.string.alert_connect_success), ShadowToast.getTextOfLatestToast());
        String connected = activity.getString(R.string.state_connected) + "AJ6600000001";
        waitFor(() -> connected.equals(title(activity)));
    }

    @Test
    public void deviceListShowsOnlyTheMakersDevices() {
        MoxaMainActivity activity = startMain();
        // Tapping the title starts the device list, which is then built from the started intent.
        activity.findViewById(R.id.title_text).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ActivityController<MoxaBluetoothListActivity> list = Robolectric.buildActivity(MoxaBluetoothListActivity.class, open).setup();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Two found devices are broadcast, and the list is expected to show only the first.
        app.sendBroadcast(found(adapter.getRemoteDevice("44:A6:E6:00:00:02")));
        app.sendBroadcast(found(adapter.getRemoteDevice("00:11:22:33:44:55")));
        idle(10);

        ListView devices = list.get().findViewById(R.id.devices);
        assertEquals(1, devices.getAdapter().getCount());
        // A device without a name is listed by the end of its address.
        assertEquals("AJ-E6000002", ((TextView) devices.getAdapter().getView(0, null, devices)).getText().toString());
        list.pause().stop().destroy();
    }

    @Test
    public void aShortBleNameIsShownAsItIs() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("44:A6:E6:00:00:03");
        shadowOf(device).setName("BLE#0003");
        // A BLE-style name is returned unchanged by getDeviceDes.
        assertEquals("BLE#0003", OBluetoothService.getDeviceDes(device));
    }

    @Test
    public void aChosenRecipeBecomesTheCurrentOne() {
        // The provider is registered under its authority before a recipe is inserted through
        // RecipelAdapter.
        Robolectric.setupContentProvider(RecipelsProvider.class, "com.welnenix.providers.recipels.ForAcupoint");
        // One recipe with two points, and its detail list shows a single entry.
        new RecipelAdapter(app).insertRecipel("感冒", 0, new ArrayList<>(Arrays.asList(2)),
                new ArrayList<>(Arrays.asList("大椎", "风池")), new ArrayList<>(Arrays.asList("45", "45")),
                new ArrayList<>(Arrays.asList("20", "20")), new ArrayList<>(Arrays.asList((byte) 0, (byte) 0)));

        RecipelListActivity list = Robolectric.buildActivity(RecipelListActivity.class).setup().get();
        ListView recipes = list.findViewById(R.id.recipes);
        View row = recipes.getAdapter().getView(0, null, recipes);
        assertEquals("感冒", ((TextView) row).getText().toString());
        row.performClick();

        Intent open = shadowOf(list).getNextStartedActivity();
        RecipelDetailActivity detail = Robolectric.buildActivity(RecipelDetailActivity.class, open).setup().get();
        ListView days = detail.findViewById(R.id.recipeslist);
        assertEquals(1, days.getAdapter().getCount());
        // Saving finishes the detail screen and stores the recipe's name under "name" in
        // "curr_recipel_name".
        detail.findViewById(R.id.btn_save).performClick();

        assertTrue(detail.isFinishing());
        assertEquals("感冒", app.getSharedPreferences("curr_recipel_name", 0).getString("name", null));
    }

    @Test
    public void recipeListDownloadsTheRecipeAppIntoDownloads() {
        Robolectric.setupContentProvider(RecipelsProvider.class, "com.welnenix.providers.recipels.ForAcupoint");
        RecipelListActivity list = Robolectric.buildActivity(RecipelListActivity.class).setup().get();
        // The download button queues exactly one DownloadManager request, whose destination path
        // ends in the Download folder.
        list.findViewById(R.id.btn_download).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://data.moxa-downloads.example/apk/aijiuzhibaibing.apk", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/aijiuzhibaibing.apk"));
    }

    @Test
    public void moreScreenOffersTheTwoApps() {
        // The grid offers two entries, the one at index 1 is titled with the healthadvisor string,
        // and clicking it shows a dialog.
        MAMoreActivity more = Robolectric.buildActivity(MAMoreActivity.class).setup().get();
        android.widget.GridView grid = more.findViewById(R.id.gridcontainer);
        assertEquals(2, grid.getAdapter().getCount());
        View entry = grid.getAdapter().getView(1, null, grid);
        assertEquals(more.getString(R.string.healthadvisor), ((TextView) entry.findViewById(R.id.title)).getText().toString());

        grid.performItemClick(entry, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    /** The device's side: the frame is flushed so that the app's reading thread wakes at once. */
    private void send(Command frame) throws Exception {
        // Writes the frame to the socket's input feeder, which the app reads as data from the
        // device.
        shadowOf(socket).getInputStreamFeeder().write(frame.encode());
        shadowOf(socket).getInputStreamFeeder().flush();
    }

    /**
     * Polls up to 200 times, idling the looper 50 ms and sleeping 5 ms each time, and reads no
     * more than the bytes still missing; if fewer than 8 arrive, the rest of the array stays zero
     * and is parsed anyway.
     */
    private Command nextFrame(InputStream in) throws Exception {
        byte[] frame = new byte[8];
        int read = 0;
        for (int i = 0; i < 200 && read < 8; i++) {
            idle(50);
            Thread.sleep(5);
            if (in.available() > 0) {
                read += in.read(frame, read, Math.min(in.available(), 8 - read));
            }
        }
        return Command.parse(frame);
    }

    /**
     * Uses the same schedule as nextFrame and asserts the condition once more at the end, so a
     * timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The same intent the system sends when discovery finds a device, carrying the device as its
     * extra.
     */
    private static Intent found(BluetoothDevice device) {
        return new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }

    /**
     * Adds up the lengths, then copies each part in order, so concat({1, 2}, {3}) gives {1, 2, 3}.
     */
    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] all = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }
}
