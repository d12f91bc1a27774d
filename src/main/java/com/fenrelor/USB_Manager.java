/*
 * Tracks attached USB devices and streams video and audio from them on background threads. A
 * broadcast receiver feeds attach, detach and permission events into a five-slot device table
 * guarded by its own monitor. A main-looper Timer rescans every second so that each registered
 * Camera and UAC can claim a device, get permission and start its reading thread. Nothing is
 * polled and every permission reply counts as refused while dock_id is -1, that is, until a dock
 * from the constructor's list appears; an empty list skips that wait. release() stops the timer,
 * detaches all streams and unregisters the receiver.
 */
package com.fenrelor;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

class USB_Manager {
    final static String TAG = "debug";
    /**
     * State values shared by Camera and UAC; check() moves each object between them on every timer
     * tick.
     */
    final static int status_not_attached = 0;
    final static int status_request_permission = 1;
    final static int status_running = 2;
    final static int status_stopped = 3;
    final static int status_error = 4;
    final static int status_not_granted = 5;

    /**
     * Suffixing the instance hash gives each manager its own action string, so its receiver
     * matches replies to the PendingIntent it created.
     */
    private final String ACTION_USB_PERMISSION = "USB_PERMISSION." + hashCode();
    /**
     * -1 while no dock is known, 0 when no docks were listed, otherwise the device id of the
     * matched dock; get_avail() tests for a value of 0 or more.
     */
    private int dock_id = -1;
    private PendingIntent m_intent;
    /**
     * Set whenever a table slot is filled or freed; check() clears it and tells the sound side
     * once per change.
     */
    private volatile boolean mic_changed = false;
    private Timer m_timer;
    private final Context m_context;
    private UsbManager m_manager;
    private final Handler m_handler;
    private final List<LiveSdk.DEVICE_INFO> avail_docks;

    private final LinkedList<Camera> m_camera_list = new LinkedList<>();
    private final ReentrantLock m_camera_lock = new ReentrantLock();
    private final LinkedList<UAC> m_audio_list = new LinkedList<>();
    private final ReentrantLock m_audio_lock = new ReentrantLock();
    /**
     * Fixed table of five slots; addDevice drops any further device when every slot is taken.
     */
    private final DEVICE[] m_list = new DEVICE[] {
            null, null, null, null, null
    };

    /**
     * Any device reporting protocol 0 goes down the dock path in addDevice and never enters the
     * table.
     */
    static boolean isDockDevice(UsbDevice device) {
        return device.getDeviceProtocol() == 0;
    }

    public USB_Manager(Context context, List<LiveSdk.DEVICE_INFO> dock_ids) {
        m_context = context;
        m_manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        m_handler = new Handler(context.getMainLooper());
        avail_docks = dock_ids;
        if (dock_ids.isEmpty())
            dock_id = 0;
        int flags = 0;
        // From API 31 a PendingIntent must state its mutability. It is mutable, because the system
        // adds the device and the permission result to it as extras; naming this app's package
        // keeps the intent explicit, as API 34 requires of a mutable one.
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        m_intent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), flags);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From 33, dynamic receivers must state whether they are exported; the permission reply
        // comes from this app's own PendingIntent and the rest from the system.
        if (Build.VERSION.SDK_INT >= 33)
            context.registerReceiver(m_receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(m_receiver, filter);
        m_timer = new Timer();
    }
    /**
     * Appends occupied slots in slot order, so a device's position in the list is the id that
     * getDev and UAC use.
     */
    void get_device_list(ArrayList<LiveSdk.DEVICE_INFO> list) {
        synchronized (m_list) {
            for (int i=0; i!=m_list.length; i++) {
                DEVICE dev = m_list[i];
                if (dev != null)
                    list.add(new LiveSdk.DEVICE_INFO(dev.name, dev.PID, dev.VID));
            }
        }
    }
    /**
     * The id counts only occupied slots: with slots [A, null, B], id 1 skips the empty slot and
     * returns B; an id past the last device gives null.
     */
    DEVICE getDev(int id) {
        synchronized (m_list) {
            for (int i = 0; i != m_list.length; i++) {
                DEVICE dev = m_list[i];
                if (dev != null) {
                    if (id == 0)
                        return dev;
                    --id;
                }
            }
        }
        return null;
    }
    /**
     * The UAC joins the list that check() polls and release() detaches; it claims no device until
     * the next tick.
     */
    UAC newUac(int id) {
        UAC uac = new UAC(id);
        m_audio_lock.lock();
        m_audio_list.push(uac);
        m_audio_lock.unlock();
        return uac;
    }
    private void remove(UAC uac) {
        m_audio_lock.lock();
        m_audio_list.remove(uac);
        m_audio_lock.unlock();
    }
    Camera newCamera(int def, GL_SurfaceTex tex, IEventListener listener) {
        Camera cam = new Camera(def, tex, listener);
        m_camera_lock.lock();
        m_camera_list.push(cam);
        m_camera_lock.unlock();
        return cam;
    }
    private void remove(Camera cam) {
        m_camera_lock.lock();
        m_camera_list.remove(cam);
        m_camera_lock.unlock();
    }
    /**
     * Forwards the reply to the table entry equal to the device, which passes it to its camera and
     * audio stream.
     */
    private void onPermission(UsbDevice device, boolean granted) {
        if (device == null)
            return;
        if (dock_id == -1)
            granted = false;
        synchronized (m_list) {
            for (DEVICE dev : m_list) {
                if (dev != null && dev.equal(device)) {
                    dev.on_permission(granted);
                    break;
                }
            }
        }
    }
    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (ACTION_USB_PERMISSION.equals(action)) {
                onPermission(device, intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                Log.w(TAG, "USB ATTACHED: "+device.getDeviceName());
                addDevice(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                Log.w(TAG, "USB DETACHED: "+device.getDeviceName());
                removeDevice(device);
            }
        }
    };

    /**
     * Accepts only device paths under /dev/bus/usb/. A dock only sets dock_id, and only when its
     * pid and vid match a listed entry. A device already in the table resets its camera so
     * permission is asked again. A new device takes the first empty slot.
     */
    private void addDevice(final UsbDevice device) {
        if (device == null)
            return;
        if (!device.getDeviceName().startsWith("/dev/bus/usb/"))
            return;
        if (isDockDevice(device)) {
            Log.w(TAG, String.format("DOCK: pid=%d vid=%d", device.getProductId(), device.getVendorId()));
            for (LiveSdk.DEVICE_INFO v : avail_docks) {
                if (v.pid == device.getProductId() && v.vid == device.getVendorId()) {
                    dock_id = device.getDeviceId();
                    break;
                }
            }
            return;
        }
        synchronized (m_list) {
            for (int i = 0; i != m_list.length; i++) {
                DEVICE dev = m_list[i];
                if (dev != null && dev.equal(device)) {
                    dev.reset();
                    return;
                }
            }
            for (int i = 0; i != m_list.length; i++) {
                if (m_list[i] == null) {
                    m_list[i] = new DEVICE(device);
                    mic_changed = true;
                    return;
                }
            }
        }
    }
    /**
     * Unplugging the dock turns polling off again; any other device has its streams detached and
     * its slot freed.
     */
    private void removeDevice(UsbDevice device) {
        if (device == null)
            return;
        if (device.getDeviceId() == dock_id) {
            dock_id = -1;
            return;
        }
        synchronized (m_list) {
            for (int i = 0; i != m_list.length; i++) {
                DEVICE dev = m_list[i];
                if (dev != null && dev.equal(device)) {
                    dev.release();
                    m_list[i] = null;
                    mic_changed = true;
                    return;
                }
            }
        }
    }

    /**
     * A device counts as taken while its cam reference object is set, even if that reference has
     * been cleared; DEVICE.reset() drops such a stale reference.
     */
    DEVICE getFreeDev() {
        synchronized (m_list) {
            for (int i = 0; i != m_list.length; i++) {
                DEVICE dev = m_list[i];
                if (dev != null && dev.cam == null)
                    return dev;
            }
        }
        return null;
    }

    /**
     * Picks up devices that were already plugged in before the receiver was registered.
     */
    private void add_devices() {
        HashMap<String, UsbDevice> list = m_manager.getDeviceList();
        for (UsbDevice device : list.values())
            addDevice(device);
    }
    /**
     * Runs on the main looper from Timer. Cameras are stepped before audio streams, each under its
     * own list lock.
     */
    private void check() {
        if (dock_id == -1)
            return;
        m_camera_lock.lock();
        for (Camera cam : m_camera_list)
            cam.updateStatus();
        m_camera_lock.unlock();
        m_audio_lock.lock();
        for (UAC uac : m_audio_list)
            uac.updateStatus();
        m_audio_lock.unlock();
        if (mic_changed) {
            mic_changed = false;
            LiveSdk.instance.get_sound().onUsbMicChanged();
        }
    }




    /**
     * Clearing running makes the next pending Timer tick return without reposting. Streams are
     * detached, which joins their threads, before the table is emptied.
     */
    public void release() {
        m_timer.running = false;
        m_timer = null;
        m_camera_lock.lock();
        for (Camera cam : m_camera_list)
            cam.detach();
        m_camera_lock.unlock();
        m_audio_lock.lock();
        for (UAC uac : m_audio_list)
            uac.detach();
        m_audio_lock.unlock();
        synchronized (m_list) {
            for (int i = 0; i != m_list.length; i++)
                m_list[i] = null;
        }
        m_context.unregisterReceiver(m_receiver);
        m_intent = null;
    }

    boolean get_avail() {
        return dock_id >= 0;
    }

    interface IEventListener {
        void onConnected(Camera cam);
        void onDisconnect(Camera cam);
    }

    /**
     * Moves from not_attached to request_permission, then stopped, then running. An error returns
     * it to request_permission on the next tick, which restarts the stream.
     */
    class Camera implements LiveSdk.UVC_Config {
        final IEventListener m_listener;
        final GL_SurfaceTex m_surfaceTex;
        WeakReference<DEVICE> m_device;
        Thread m_thread;
        long m_handle = 0L;
        Surface m_surface;
        int m_def = 0, m_pid = 0, m_vid = 0;
        int m_status = status_not_attached;
        volatile boolean m_running = false;

        Camera(int def, GL_SurfaceTex tex, IEventListener listener) {
            m_listener = listener;
            m_def = def;
            m_surfaceTex = tex;
            m_surface = new Surface(tex.surface());
        }
        /**
         * Clamps the value, for example 2160 becomes 1080 and 100 becomes 240. When already bound,
         * the stream is stopped and restarted with the new value.
         */
        void setDef(int def) {
            if (def < 240)
                def = 240;
            else
            if (def > 1080)
                def = 1080;
            m_def = def;
            if (m_device == null)
                m_status = status_not_attached;
            else {
                reset();
                updateStatus();
            }
        }
        /**
         * Removing from the polled list first keeps check() from binding this camera again while
         * it detaches.
         */
        void release() {
            remove(this);
            detach();
            m_surface.release();
            m_surface = null;
        }
        /**
         * Joins the reading thread before unlinking, then frees the device so getFreeDev can hand
         * it to another camera.
         */
        void detach() {
            if (m_device != null) {
                stop();
                DEVICE dev = m_device.get();
                if (dev != null)
                    dev.cam = null;
                m_device = null;
                m_status = status_not_attached;
            }
        }
        private UsbDeviceConnection open_usb() {
            DEVICE dev = m_device.get();
            if (dev == null)
                return null;
            return m_manager.openDevice(dev.usb);
        }
        /**
         * The native resolution packs width in the high 16 bits and height in the low 16:
         * 0x050002D0 gives 1280 by 720. A read result of 0 means no packet yet and -1 ends the
         * loop. A loop that ends while m_running is still set becomes status_error, so the next
         * tick resets and retries.
         */
        private void threadLoop() {
            UsbDeviceConnection conn = open_usb();
            if (conn == null) {
                m_status = status_error;
                return;
            }
            long usb = LiveSdk.native_usb_device(conn.getFileDescriptor(), m_device.get().usb.getDeviceName());
            long handle = LiveSdk.native_usb_camera(usb, m_def, m_surface);
            if (handle != 0) {
                m_handle = handle;
                int res = LiveSdk.native_usb_resolution(handle);
                m_surfaceTex.setup(res >> 16, res & 0xffff, null);
                m_listener.onConnected(this);
                while (m_running && LiveSdk.native_usb_connected(handle)) {
                    long pack = LiveSdk.native_usb_read(usb, 20);
                    if (pack == 0)
                        continue;
                    if (pack == -1)
                        break;
                    LiveSdk.native_usb_render(handle, pack);
                    LiveSdk.native_release(pack);
                }
                LiveSdk.native_release(handle);
                m_handle = 0;
                m_listener.onDisconnect(this);
            }
            LiveSdk.native_release(usb);
            conn.close();
            if (!m_running)
                m_status = status_stopped;
            else
                m_status = status_error;
        }
        /**
         * join waits until threadLoop has released its native handles and closed the connection.
         */
        private void stop() {
            if (m_running) {
                m_running = false;
                try {
                    m_thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_thread = null;
            }
        }
        /**
         * The status is set before the thread exists, so a tick arriving meanwhile does not start
         * a second thread.
         */
        private void start() {
            m_status = status_running;
            m_running = true;
            m_thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    threadLoop();
                }
            };
            m_thread.start();
        }
        void reset() {
            stop();
            m_status = status_request_permission;
        }
        /**
         * The checks are sequential ifs, so one call can bind a device, find permission already
         * held and start streaming. Without permission, each tick asks again until on_permission
         * answers. An error resets the camera, and the following tick starts it again.
         */
        void updateStatus() {
            if (m_status == status_not_attached) {
                DEVICE dev = getFreeDev();
                if (dev == null)
                    return;
                m_device = new WeakReference<>(dev);
                dev.cam = new WeakReference<>(this);
                m_status = status_request_permission;
                m_pid = dev.PID;
                m_vid = dev.VID;
            }
            if (m_status == status_request_permission) {
                UsbDevice device = m_device.get().usb;
                if (!m_manager.hasPermission(device)) {
                    m_manager.requestPermission(device, m_intent);
                    return;
                }
                m_status = status_stopped;
            }
            if (m_status == status_stopped)
                start();
            if (m_status == status_error)
                reset();
        }
        /**
         * Replies that arrive when no request is pending are ignored. status_not_granted is not
         * handled by updateStatus, so the camera stays idle until reset() runs after a re-attach
         * or setDef.
         */
        void on_permission(boolean granted) {
            if (m_status != status_request_permission)
                return;
            if (granted) {
                m_status = status_stopped;
                start();
            }
            else
                m_status = status_not_granted;
        }
        /**
         * The third argument picks the query: 0 availability, 1 minimum, 2 maximum, 3 default and
         * 4 current value.
         */
        @Override
        public boolean is_avail(int what) {
            return LiveSdk.native_uvc_get_param(m_handle, what, 0) == 1;
        }

        @Override
        public int query_min(int what) {
            return LiveSdk.native_uvc_get_param(m_handle, what, 1);
        }

        @Override
        public int query_max(int what) {
            return LiveSdk.native_uvc_get_param(m_handle, what, 2);
        }

        @Override
        public int query_cur(int what) {
            return LiveSdk.native_uvc_get_param(m_handle, what, 4);
        }

        @Override
        public int query_def(int what) {
            return LiveSdk.native_uvc_get_param(m_handle, what, 3);
        }

        @Override
        public boolean update(int what, int value) {
            return LiveSdk.native_uvc_set_param(m_handle, what, value);
        }

        @Override
        public int get_pid() {
            return m_pid;
        }

        @Override
        public int get_vid() {
            return m_vid;
        }
    }
    /**
     * One table slot, with weak links to at most one Camera and one UAC using the device.
     */
    private class DEVICE {
        UsbDevice usb;
        final int PID, VID;
        WeakReference<Camera> cam;
        WeakReference<UAC> uac;
        String name;
        DEVICE(UsbDevice dev) {
            usb = dev;
            name = dev.getProductName();
            // With no product name, the label is vendor and product id in decimal, such as
            // 1234:5678.
            if (name == null || name.isEmpty())
                name = String.format("%d:%d", dev.getVendorId(), dev.getProductId());
            PID = dev.getProductId();
            VID = dev.getVendorId();
        }
        boolean equal(UsbDevice dev) {
            return usb.equals(dev);
        }
        void release() {
            if (cam != null) {
                Camera c = cam.get();
                if (c != null)
                    c.detach();
                cam = null;
            }
            if (uac != null) {
                UAC u = uac.get();
                if (u != null)
                    u.detach();
                uac = null;
            }
        }
        /**
         * Only the camera is restarted; a cleared camera reference is dropped so the device
         * becomes free again.
         */
        void reset() {
            if (cam != null) {
                Camera c = cam.get();
                if (c != null)
                    c.reset();
                else
                    cam = null;
            }
        }
        void on_permission(boolean granted) {
            if (cam != null) {
                Camera c = cam.get();
                if (c != null)
                    c.on_permission(granted);
            }
            if (uac != null) {
                UAC a = uac.get();
                if (a != null)
                    a.on_permission(granted);
            }
        }
    }
    /**
     * Binds to the occupied slot at m_index, not to any free device as Camera does. Its thread
     * waits for permission itself.
     */
    class UAC {
        WeakReference<DEVICE> m_dev;
        long m_handle = 0L;
        volatile boolean m_running = false;
        volatile boolean m_granted = false;
        Thread m_thread;
        int m_status = status_not_attached;
        final int m_index;

        UAC(int idx) {
            m_index = idx;
        }
        /**
         * Skips a device that already has an audio stream. The thread starts at once and blocks in
         * open_usb until permission is settled. An error detaches the stream, so the next tick
         * binds again.
         */
        void updateStatus() {
            if (m_status == status_not_attached) {
                DEVICE dev = getDev(m_index);
                if (dev == null || dev.uac != null)
                    return;
                m_dev = new WeakReference<>(dev);
                dev.uac = new WeakReference<>(this);
                m_status = status_request_permission;
                m_running = true;
                m_thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                        threadLoop();
                    }
                };
                m_thread.start();
            }
            if (m_status == status_error)
                detach();
        }
        /**
         * notify() wakes a thread still waiting in open_usb, so the join cannot hang on a
         * permission reply that never comes.
         */
        void detach() {
            if (m_dev == null)
                return;
            if (m_running) {
                m_running = false;
                synchronized (this) {
                    notify();
                }
                try {
                    m_thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                m_thread = null;
            }
            DEVICE dev = m_dev.get();
            m_dev = null;
            if (dev != null)
                dev.uac = null;
            m_status = status_not_attached;
        }
        /**
         * When permission is missing, the thread waits on this object's monitor until
         * on_permission sets m_granted and notifies. detach() wakes the same wait, so m_running is
         * checked again before opening the device.
         */
        private UsbDeviceConnection open_usb() {
            UsbDevice device = m_dev.get().usb;
            m_granted = m_manager.hasPermission(device);
            if (!m_granted) {
                // requestPermission is called inside the monitor so the reply's notify() cannot
                // happen before wait() starts; a detach() that came first has cleared m_running.
                synchronized (this) {
                    m_manager.requestPermission(device, m_intent);
                    try {
                        if (m_running)
                            wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }
            if (!m_running || !m_granted)
                return null;
            return m_manager.openDevice(device);
        }
        /**
         * The loop only pumps the device and frees each packet; audio data is fetched separately
         * through read() using m_handle.
         */
        private void threadLoop() {
            UsbDeviceConnection conn = open_usb();
            if (conn == null) {
                m_status = status_error;
                return;
            }
            long usb = LiveSdk.native_usb_device(conn.getFileDescriptor(), m_dev.get().usb.getDeviceName());
            long handle = LiveSdk.native_usb_audio(usb);
            if (handle != 0) {
                m_handle = handle;
                m_status = status_running;
                Log.w(TAG, "uac running");
                while (m_running) {
                    long pack = LiveSdk.native_usb_read(usb, 20);
                    if (pack == 0)
                        continue;
                    if (pack == -1)
                        break;
                    LiveSdk.native_release(pack);
                }
                m_handle = 0;
                LiveSdk.native_release(handle);
            }
            LiveSdk.native_release(usb);
            conn.close();
            if (!m_running)
                m_status = status_stopped;
            else
                m_status = status_error;
        }
        /**
         * Works in any state and wakes the thread waiting in open_usb.
         */
        void on_permission(boolean granted) {
            synchronized (this) {
                m_granted = granted;
                notify();
            }
        }
        /**
         * m_handle is 0 before the stream is running and after it stops.
         */
        int read(ByteBuffer bb, int size) {
            return LiveSdk.native_usb_audio_read(m_handle, bb, size);
        }
        void release() {
            remove(this);
            detach();
        }
    }
    /**
     * The first run, 100 ms after construction, scans devices already present; after that, check()
     * runs every second on the main looper.
     */
    class Timer implements Runnable {

        boolean running = true;
        boolean first = true;

        Timer() {
            m_handler.postDelayed(this, 100);
        }

        @Override
        public void run() {
            if (!running)
                return;
            if (first) {
                first = false;
                add_devices();
            }
            USB_Manager.this.check();
            m_handler.postDelayed(this, 1000);
        }
    }
}
