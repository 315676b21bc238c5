/*
 * Exchanges JSON command and answer bodies with a peer over a serial port, and copies files onto
 * USB OTG storage before announcing their paths with a command. The singleton opens the port and
 * starts a listener thread. That thread matches incoming answers to pending callbacks by uuid, and
 * replies to incoming commands through the command listener. sendCommand registers a callback,
 * writes the body and arms a timeout. sendFile creates an OtgMountReceiver, which waits for a
 * mount, runs beginCopy and doCopy on a worker thread, releases the OTG, and only then calls
 * sendCommand with the copied paths.
 */
package com.example.emiyajlpossdk.EmiyaHandler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.emiyajlpossdk.EmiyaHandler.model.Answer;
import com.example.emiyajlpossdk.EmiyaHandler.model.Body;
import com.example.emiyajlpossdk.EmiyaHandler.model.Command;
import com.example.emiyajlpossdk.EmiyaHandler.model.FileTask;
import com.example.emiyajlpossdk.EmiyaHandler.model.UniversalSerialPort;
import com.landetia.sdk.UsbOtg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EmiyaHandler {
    /**
     * Read once, when the port field is initialised during construction, so a change only affects
     * instances created afterwards.
     */
    public static boolean IS_HOST = true;
    /**
     * Milliseconds that finishCopyAfterDelay waits after releasing the OTG before it reports the
     * copy result, and so before the path command is sent.
     */
    public static long SD_CLIENT_MOUNT_TIME = 10000L;
    /**
     * Milliseconds between the end of a copy and the OTG release; with the defaults, the path
     * command follows a finished copy by 10000 + 10000 = 20000 ms.
     */
    public static long SD_HOST_UNMOUNT_DELAY = 10000L;
    /**
     * Milliseconds a receiver waits for a mount broadcast before it fails with a timeout message.
     */
    public static long SD_MOUNT_TIMEOUT = 30000L;
    /**
     * Read each time sendCommand arms a timeout, and also used in the failure message, e.g.
     * "timeout after 30000 ms".
     */
    public static long TIMEOUT = 30000;
    private static String USB_OTG_PATH = "/storage/usbotg/";
    private static EmiyaHandler emiyaHandler;

    private UniversalSerialPort universalSerialPort = new UniversalSerialPort(IS_HOST);
    private UsbOtg usbOtg = new UsbOtg();
    /**
     * Counts receivers that began copying; the finish methods decrement it, clamp it at zero and
     * close usbOtg only when it reaches zero.
     */
    private int otgThreadCount = 0;
    /**
     * Receivers registered for mount broadcasts; the finish methods remove them, and destroy
     * finishes any that remain.
     */
    private ArrayList<OtgMountReceiver> usbBroadCastReceivers = new ArrayList<>();
    /**
     * Pending callbacks keyed by body uuid; the answer path, the timeout task and
     * CallbackController.destroy all remove entries under this lock, so each callback fires at
     * most once.
     */
    private final Map<String, Callback> commandCallbacks = new HashMap<>();
    /**
     * Volatile so the listener thread sees the write made by destroy on another thread.
     */
    private volatile Boolean stopListen = false;
    /**
     * A custom listener is consulted first; when it returns null, the default listener answers.
     */
    private OnCommandListener onCommandListener = null;
    private OnCommandListener _onCommandListener = new OnCommandListener();
    /**
     * Single-thread timer for command timeouts; destroy shuts it down with shutdownNow.
     */
    private ScheduledExecutorService service;

    /**
     * The port is opened before the listener thread starts, so the first read runs against an open
     * port.
     */
    EmiyaHandler() {
        service = Executors.newSingleThreadScheduledExecutor();
        universalSerialPort.open();
        new Thread(new Runnable() {
            @Override
            public void run() {
                startListen();
            }
        }).start();
    }

    /**
     * 获取实例
     */
    public static EmiyaHandler getInstance() {
        // Created lazily on first use; destroy clears the reference, so the next call builds a
        // fresh instance.
        if (emiyaHandler == null) {
            emiyaHandler = new EmiyaHandler();
        }
        return emiyaHandler;
    }

    /**
     * 设置自定义的命令监听器
     *
     * @param onCommandListener
     */
    public void setOnCommandListener(OnCommandListener onCommandListener) {
        this.onCommandListener = onCommandListener;
    }

    /**
     * 将串口关闭
     */
    public void pause() {
        synchronized (universalSerialPort) {
            universalSerialPort.close();
        }
    }

    /**
     * 将串口开启
     */
    public void resume() {
        synchronized (universalSerialPort) {
            universalSerialPort.open();
        }
    }

    /**
     * 发送指令，会自动生成uuid，并将对应的callback保存起来等待监控。
     *
     * @param command
     * @param callback
     * @return
     */
    public synchronized CallbackController sendCommand(Command command, Callback callback) {
        // The generated body's uuid is the key that links the eventual answer and the timeout back
        // to this callback.
        final Body body = command.generateBody();
        synchronized (commandCallbacks) {
            // Registered before the write, so an answer that arrives immediately still finds its
            // callback.
            commandCallbacks.put(body.uuid, callback);
        }
        universalSerialPort.write(JSON.toJSONString(body));
        // After TIMEOUT ms, fails the call with a null answer if nothing has answered it; the
        // finally removes the entry even when onFail throws.
        service.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (commandCallbacks) {
                    if (commandCallbacks.containsKey(body.uuid)) {
                        try {
                            commandCallbacks.get(body.uuid).onFail(null, "timeout after " + TIMEOUT + " ms");
                        } finally {
                            commandCallbacks.remove(body.uuid);
                        }
                    }
                }
            }
        }, TIMEOUT, TimeUnit.MILLISECONDS);

        // The controller carries only the uuid, which is enough for its destroy to cancel this
        // call.
        CallbackController controller = new CallbackController();
        controller.uuid = body.uuid;
        return controller;
    }

    /**
     * 开始一个不间断监听线程。
     */
    private void startListen() {
        // Each pass reads one string; readFinish is called straight after the read, before the
        // null check.
        while (!stopListen) {
            try {
                String string = universalSerialPort.read();
                universalSerialPort.readFinish();
                if (string == null) {
                    continue;
                }
                // Stays null if the string is not a valid body; such a string then goes to the
                // listener as raw text with a null command.
                Body body = null;
                try {
                    body = JSON.parseObject(string).toJavaObject(Body.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An answer is matched by uuid, and answers with an unknown uuid are dropped;
                // TYPE_OK goes to onSuccess, any other type to onFail, and an unparseable answer
                // goes to onFail with a null Answer.
                if (body != null && body.type == Body.TYPE_ANSWER) {
                    synchronized (commandCallbacks) {
                        if (commandCallbacks.containsKey(body.uuid)) {
                            try {
                                Answer answer = JSON.parseObject(body.jsonString).toJavaObject(Answer.class);
                                try {
                                    if (answer.type == Answer.TYPE_OK) {
                                        commandCallbacks.get(body.uuid).onSuccess(answer, body.jsonString);
                                    } else {
                                        commandCallbacks.get(body.uuid).onFail(answer, body.jsonString);
                                    }
                                } finally {
                                    commandCallbacks.remove(body.uuid);
                                }
                            } catch (Exception e) {
                                try {
                                    commandCallbacks.get(body.uuid).onFail(null, body.jsonString);
                                } finally {
                                    commandCallbacks.remove(body.uuid);
                                }
                            }
                        }
                    }
                    continue;
                } else if (body != null && body.type != Body.TYPE_COMMAND) {
                    continue;
                }
                // Remains null when the body is missing or its jsonString does not parse as a
                // Command.
                Command command = null;
                if (body != null) {
                    try {
                        command = JSON.parseObject(body.jsonString).toJavaObject(Command.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Answer answer;
                // Falls back to the default listener's OK answer when the custom listener returns
                // null.
                if (onCommandListener != null) {
                    answer = onCommandListener.onReceive(command, body != null ? body.jsonString : string);
                    if (answer == null) {
                        answer = _onCommandListener.onReceive(command, body != null ? body.jsonString : string);
                    }
                } else {
                    answer = _onCommandListener.onReceive(command, body != null ? body.jsonString : string);
                }
                // The reply echoes the incoming uuid so the sender can match it, or a null uuid
                // when the incoming string was not a body.
                Body answerBody = answer.generateBody();
                answerBody.uuid = body == null ? null : body.uuid;
                universalSerialPort.write(JSON.toJSONString(answerBody));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过串口传输String
     *
     * @param string
     */
    private synchronized void sendStringByUsp(String string) {
        universalSerialPort.write(string);
    }

    /**
     * 发送文件指令
     *
     * @param tasks
     * @param callback
     * @return
     */
    public synchronized CallbackController sendFile(final ArrayList<FileTask> tasks, Context context, final Callback callback) {
        // This controller has no uuid; only its isDestroyed flag matters here, and the wrappers
        // below check it before forwarding.
        final CallbackController controller = new CallbackController();
        // Constructing the receiver starts the work: it copies at once if the OTG already looks
        // mounted, or otherwise waits for a mount.
        OtgMountReceiver otgMountReceiver = new OtgMountReceiver(tasks, context, new CopyListener() {
            @Override
            public void onFinished(String errorMsg) {
                // A null errorMsg means every task copied; command type 1 then lists path plus
                // name for each task that has a name, so directory-only tasks are left out.
                if (errorMsg == null) {
                    //如果没有错误，则发送一个携带文件路径的command
                    final Command command = new Command();
                    command.type = 1;
                    for (FileTask task : tasks) {
                        if (task.name != null) {
                            // parsePath runs before path is read for the command text.
                            task.parsePath();
                            command.data.add(task.path + task.name);
                        }
                    }
                    // The peer's answer is forwarded to the caller unless the controller was
                    // destroyed first.
                    sendCommand(command, new Callback() {
                        @Override
                        public void onSuccess(Answer answer, String bodyString) {
                            if (!controller.isDestroyed) {
                                callback.onSuccess(answer, bodyString);
                            }
                        }

                        @Override
                        public void onFail(Answer answer, String errorMsg) {
                            if (!controller.isDestroyed) {
                                callback.onFail(answer, errorMsg);
                            }
                        }
                    });
                } else {
                    // A mount or copy error goes straight to the caller, and no command is sent.
                    if (!controller.isDestroyed) {
                        callback.onFail(null, errorMsg);
                    }
                }
            }
        });
        return controller;
    }

    /**
     * 删除原文件
     *
     * @param fileTask
     * @return 是否删除成功
     */
    private boolean deleteOld(FileTask fileTask) {
        // Precondition: path must be non-empty, or substring(length - 1) throws. If the directory
        // is absent, nothing is deleted and the method returns true.
        if (!new File(USB_OTG_PATH + fileTask.path).exists()) {
            return true;
        } else {
            // A "/" is inserted only when path lacks one, so paths "ads" and "ads/" with name
            // "a.mp4" both give /storage/usbotg/ads/a.mp4.
            if (fileTask.name != null && new File(USB_OTG_PATH + fileTask.path + (fileTask.path.substring(fileTask.path.length() - 1).equals("/") ? "" : "/") + fileTask.name).exists()) {
                return new File(USB_OTG_PATH + fileTask.path + (fileTask.path.substring(fileTask.path.length() - 1).equals("/") ? "" : "/") + fileTask.name).delete();
            } else if (fileTask.name == null) {
                // With no name, the whole directory tree is removed; the result is not checked,
                // and the method returns true.
                deleteFile(new File(USB_OTG_PATH + fileTask.path));
            }
        }
        return true;
    }

    /**
     * 如果overwrite为true，需要被先删除再创建
     *
     * @param file
     */
    private boolean deleteFile(File file) {
        // Recursive: children are deleted before their directory, because only an empty directory
        // can be deleted. Child results are ignored, a missing file counts as success, and only
        // the final delete decides the return value.
        if (file.exists()) {
            if (file.isFile()) {
                return file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                return file.delete();
            }
        }
        return true;
    }

    /**
     * Runs on its own thread so the caller and the broadcast thread are not blocked. Whole
     * directories marked overwrite are cleared first, in a separate pass, so clearing one cannot
     * remove files that an earlier task in the list has just copied into it.
     */
    private void beginCopy(final ArrayList<FileTask> tasks, final OtgMountReceiver receiver) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    //先删除原文件
                    for (FileTask fileTask : tasks) {
                        if (fileTask.name == null && fileTask.overwrite) {
                            deleteOld(fileTask);
                        }
                    }
                    //拷贝新文件
                    for (FileTask fileTask : tasks) {
                        if (fileTask.name != null && fileTask.overwrite) {
                            deleteOld(fileTask);
                        }
                        // Runs for every task, so a directory task that was cleared is recreated
                        // empty.
                        new File(USB_OTG_PATH + fileTask.path).mkdirs();
                        doCopy(fileTask);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    error = e.toString();
                } finally {
                    final String finalError = error;
                    // A one-shot executor for each copy; it shuts itself down after handing the
                    // result to the receiver.
                    final ScheduledExecutorService finishExecutor = Executors.newSingleThreadScheduledExecutor();
                    finishExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                receiver.finishCopyAfterDelay(finalError);
                            } finally {
                                finishExecutor.shutdown();
                            }
                        }
                    }, SD_HOST_UNMOUNT_DELAY, TimeUnit.MILLISECONDS);
                }
            }
        }).start();

    }

    /**
     * Tasks without a name only need the directory, which beginCopy has already made. Otherwise
     * the stream is copied in 20480-byte chunks into the target file, and opening a
     * FileOutputStream truncates any existing content.
     */
    public void doCopy(FileTask task) throws IOException {
        if (task.name == null) {
            return;
        }
        File saveFile = new File(USB_OTG_PATH + task.path + (task.path.substring(task.path.length() - 1).equals("/") ? "" : "/") + task.name);
        saveFile.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(saveFile);
        byte[] buffer = new byte[20480];
        int n = -1;
        try {
            while ((n = task.inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
        } finally {
            // The task's input stream is closed here even if copying fails, and the inner finally
            // closes the output even if that close throws.
            try {
                task.inputStream.close();
            } finally {
                outputStream.close();
            }
        }
    }

    /**
     * 销毁所有实例
     */
    public static void removeInstance() {
        // Does nothing when no instance exists.
        if (emiyaHandler != null) {
            emiyaHandler.destroy();
        }
    }

    /**
     * 销毁本实例，并将static的emiyaHandler置空
     */
    public void destroy() {
        // Set first, so the listener loop exits after its current read returns. Each teardown step
        // below has its own try, so one failing step does not skip the rest.
        stopListen = true;
        try {
            try {
                if (universalSerialPort != null) {
                    universalSerialPort.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                universalSerialPort = null;
                try {
                    if (usbOtg != null) {
                        usbOtg.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    usbOtg = null;
                }
                try {
                    finalize();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    // shutdownNow drops every pending command timeout, so those callbacks never
                    // fire after destroy.
                    service.shutdownNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finishCopy removes the receiver from the list, so iterate over a copy
                for (OtgMountReceiver otgMountReceiver : new ArrayList<>(usbBroadCastReceivers)) {
                    try {
                        // Reports "destroy() called" to each waiting sendFile immediately instead
                        // of after a delay.
                        otgMountReceiver.finishCopy("destroy() called");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even if teardown throws, so getInstance will build a new handler.
            emiyaHandler = null;
        }
    }

    /**
     * Receives null on success or an error text; OtgMountReceiver makes sure it is called at most
     * once.
     */
    private interface CopyListener {
        void onFinished(String error);
    }

    /**
     * One receiver per sendFile call. An existing "Android" directory under the OTG path counts as
     * already mounted. Otherwise the receiver listens for ACTION_MEDIA_MOUNTED with the file
     * scheme, opens usbOtg, and arms a mount timeout.
     */
    private class OtgMountReceiver extends BroadcastReceiver {
        private Context context;
        private ArrayList<FileTask> tasks;
        private CopyListener copyListener;
        /**
         * Stays set for use as the lock and the report target; copyListener becoming null marks
         * that the result was already reported.
         */
        private final CopyListener initialListener;
        /**
         * Once set, later mount broadcasts are ignored, so one receiver starts at most one copy.
         */
        private Boolean mounted = false;
        private ScheduledExecutorService mountTimeoutExecutor = Executors.newSingleThreadScheduledExecutor(),
                delayExecutor = Executors.newSingleThreadScheduledExecutor();

        OtgMountReceiver(ArrayList<FileTask> tasks, Context context, CopyListener copyListener) {
            this.tasks = tasks;
            this.context = context;
            this.copyListener = copyListener;
            this.initialListener = copyListener;
            File androidFile = new File(USB_OTG_PATH + "Android");
            if (androidFile.exists()) {
                Log.e("ADUPDATEPLUGIN", "OTG挂载成功");
                // On this path the receiver is counted but never registered or added to the list,
                // so destroy does not finish it.
                otgThreadCount++;
                mounted = true;
                beginCopy(tasks, this);
            } else {
                //注册OTG插入监听器
                IntentFilter mountFilter = new IntentFilter();
                mountFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
                mountFilter.addDataScheme("file");
                context.registerReceiver(this, mountFilter);
                usbBroadCastReceivers.add(this);
                usbOtg.open();
                Log.e("ADUPDATEPLUGIN", "OTG開始掛載");
                // If no mount happens within SD_MOUNT_TIMEOUT, the receiver finishes with an
                // error; the executor then shuts itself down.
                mountTimeoutExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!mounted) {
                                finishCopyAfterDelay("mount sd timeout after " + SD_MOUNT_TIMEOUT + " ms");
                            }
                        } finally {
                            if (mountTimeoutExecutor != null) {
                                ScheduledExecutorService temp = mountTimeoutExecutor;
                                mountTimeoutExecutor = null;
                                temp.shutdownNow();
                            }
                        }
                    }
                }, SD_MOUNT_TIMEOUT, TimeUnit.MILLISECONDS);
            }
        }

        /**
         * Reports at once on the calling thread, and is used by destroy; it unregisters without
         * checking the list first.
         */
        public synchronized void finishCopy(String errorMsg) {
            try {
                synchronized (EmiyaHandler.this) {
                    context.unregisterReceiver(this);
                    usbBroadCastReceivers.remove(this);
                    otgThreadCount--;
                    if (otgThreadCount <= 0) {
                        otgThreadCount = 0;
                        usbOtg.close();
                    }
                }
                if (mountTimeoutExecutor != null) {
                    mountTimeoutExecutor.shutdownNow();
                    mountTimeoutExecutor = null;
                }
            } finally {
                synchronized (initialListener) {
                    if (copyListener != null) {
                        copyListener = null;
                        initialListener.onFinished(errorMsg);
                    }
                }
            }
        }

        /**
         * Unregisters only if the receiver is still listed, because immediately mounted receivers
         * were never registered. For example, with two copies running the count goes 2→1 and the
         * OTG stays open; the second finish takes it to 0 and closes it.
         */
        public synchronized void finishCopyAfterDelay(final String errorMsg) {
            try {
                synchronized (EmiyaHandler.this) {
                    if (usbBroadCastReceivers.remove(this)) {
                        context.unregisterReceiver(this);
                    }
                    otgThreadCount--;
                    if (otgThreadCount <= 0) {
                        otgThreadCount = 0;
                        usbOtg.close();
                    }
                }
                if (mountTimeoutExecutor != null) {
                    mountTimeoutExecutor.shutdownNow();
                    mountTimeoutExecutor = null;
                }
            } finally {
                // The report waits SD_CLIENT_MOUNT_TIME, and the swap under initialListener keeps
                // it from firing again after finishCopy or a second call.
                delayExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (initialListener) {
                                if (copyListener != null) {
                                    final CopyListener temp = copyListener;
                                    copyListener = null;
                                    temp.onFinished(errorMsg);
                                }
                            }
                        } finally {
                            if (delayExecutor != null) {
                                ScheduledExecutorService temp = delayExecutor;
                                delayExecutor = null;
                                temp.shutdownNow();
                            }
                        }
                    }
                }, SD_CLIENT_MOUNT_TIME, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ADUPDATEPLUGIN", "OTG挂载成功2");
            // Any broadcast that matches the filter counts as the OTG mount.
            if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED) && !mounted) {
                Log.e("ADUPDATEPLUGIN", "OTG挂载成功2");
                mounted = true;
                synchronized (EmiyaHandler.this) {
                    otgThreadCount++;
                }
                beginCopy(tasks, this);
            }
        }
    }

    /**
     * Returned to callers so they can cancel a pending callback.
     */
    public class CallbackController {
        private String uuid;
        private Boolean isDestroyed = false;

        /**
         * 释放资源，并使callback不再执行
         */
        public void destroy() {
            // Runs under the same lock as the answer and timeout paths, so once this returns
            // neither of them delivers this uuid's callback.
            synchronized (commandCallbacks) {
                commandCallbacks.remove(uuid);
                isDestroyed = true;
            }
        }
    }

    public interface Callback {
        void onSuccess(Answer answer, String bodyString);

        void onFail(Answer answer, String errorMsg);
    }

    /**
     * The default answers every command, including a null one, with TYPE_OK; a subclass overrides
     * onReceive and can return null to fall back to this default.
     */
    public static class OnCommandListener {
        public Answer onReceive(Command command, String bodyString) {
            return createDefaultAnswer(command, true);
        }

        /**
         * Final so every listener builds answers the same way; command may be null when the
         * incoming text could not be parsed.
         */
        public final Answer createDefaultAnswer(Command command, Boolean success) {
            Answer answer = new Answer();
            answer.type = success ? Answer.TYPE_OK : Answer.TYPE_FAIL;
            answer.command = command;
            return answer;
        }
    }
}
