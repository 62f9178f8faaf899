/*
 * Moves bytes to and from an FTDI USB device and serves as the callback for both the send task and
 * the receive task. The constructor gets the D2xx manager from the application context. This class
 * only clears ftDevice and the two threads, in close and reset. Every send, receive and result
 * callback acts only while initialized is true and the task ID is the current one, so work from a
 * replaced task is dropped. Results from both sides go to the one TransportListener, with a flag
 * telling whether they came from sending.
 */
package cn.belnolix.hublink.transport.ftdi;

import android.content.Context;
import android.hardware.usb.UsbRequest;

import cn.belnolix.hublink.transport.listener.TransportListener;
import cn.belnolix.hublink.transport.task.ReceiveTask;
import cn.belnolix.hublink.transport.task.SendTask;
import cn.belnolix.hublink.utils.HexUtil;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.nio.ByteBuffer;

/**
 * FtdiDevice 实现类 <br/>
 *
 *
 */
public class FtdiTransport implements ReceiveTask.ReceiveCallback, SendTask.SendCallback {
	/**
	 * 是否将调试信息输出到控制台
	 */
	public boolean debug = false;

	/**
	 * 任务超时时间
	 */
	public final Long timeoutMs = 1000L;

	/**
	 * 最后一个发送任务的ID <br/>
	 */
	public long sendTaskId = 0;
	/**
	 * 最后一个接收任务的ID <br/>
	 */
	public long receiveTaskId = 0;

	/**
	 * 是否初始化成功
	 */
	public boolean initialized = false;
	/**
	 * 上下文对象
	 */
	public final Context context;
	/**
	 * FTDI管理器对象
	 */
	public D2xxManager ftD2xxManager = null;
	/**
	 * FTDI设备操作对象
	 */
	public FT_Device ftDevice;
	/**
	 * 发送线程
	 */
	public SendTask sendThread;
	/**
	 * 接收线程
	 */
	public ReceiveTask receiveThread;
	/**
	 * 数据监听者
	 */
	public final TransportListener listener;

	/**
	 * A null context is reported to the listener and then thrown. A D2xx failure is only reported,
	 * which leaves ftD2xxManager null.
	 */
	public FtdiTransport(Context context, TransportListener listener) {
		if (debug) {
			System.out.println("a Constructor start. context:" + context + " current thread id:" + Thread.currentThread().getId());
		}

		this.listener = listener;

		// 上下文不能为空
		if (context == null) {
			final NullPointerException e = new NullPointerException("Param context is null");
			if (listener != null) {
				listener.onError(null, e);
			}
			throw e;
		}
		// The application context is kept instead of the caller's, so a short-lived context such
		// as an activity is not held.
		this.context = context.getApplicationContext();

		// 初始化ftdi管理工具
		try {
			this.ftD2xxManager = D2xxManager.getInstance(this.context);
		} catch (D2xxManager.D2xxException e) {
			e.printStackTrace();
			if (debug) {
				System.out.println("a Constructor. D2xxManager.getInstance fail!!");
			}

			if (listener != null) {
				listener.onError(null, e);
			}
		}

		if (debug) {
			System.out.println("a Constructor end. context:" + context + " ftD2xx:" + ftD2xxManager + " current thread id:" + Thread.currentThread().getId());
		}
	}


	/**
	 * Writes the whole buffer as one bulk-out USB request. Returns true only if the request was
	 * queued and completed, and false for null or empty data, a closed or missing device, or a
	 * task that is not current.
	 */
	@Override
	public final boolean doSend(Long taskId, byte[] data) {
		if (debug) {
			System.out.println("a onDoSendDataTask start. taskId:" + taskId + " ftDevice:" + ftDevice);
		}

		boolean isSuccess = false;


		// 判断是否初始化成功
		if (isInitialized() && isSendTaskId(taskId)) {
			if (ftDevice == null) {
				return false;
			}
			// receiveData takes the same lock, so a send and a read never use the device at once.
			synchronized (ftDevice) {
				isSuccess = data != null && data.length > 0;
				isSuccess = isSuccess && ftDevice.isOpen();
				if (isSuccess) {
					int len = data.length;
					if (!ftDevice.isOpen() || len <= 0) {
						len = 0;
					} else {
						UsbRequest request = new UsbRequest();
						request.initialize(ftDevice.mUsbConnection, ftDevice.mBulkOutEndpoint);
						// Tags the request with this device so the wait loop can tell its
						// completion apart from other requests on the connection.
						request.setClientData(ftDevice);
						if (!request.queue(ByteBuffer.wrap(data), len)) {
							len = 0;
						} else {
							// 等待本设备的写请求完成
							UsbRequest done;
							// requestWait returns whichever queued request finishes next;
							// completions tagged with another object are skipped, and null means
							// the wait failed.
							while ((done = ftDevice.mUsbConnection.requestWait()) != null && done.getClientData() != ftDevice) {
							}
							if (done == null) {
								len = 0;
							}
						}
					}
					// len is now data.length or 0, so this is true only when the request
					// completed.
					isSuccess = len == data.length;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * No setup is needed before a receive, because receiveData does all its work under the device
	 * lock.
	 */
	@Override
	public final void beforeReceive() {
		// nothing
	}

	/**
	 * Returns every byte the device has buffered, or null when nothing is waiting, the device is
	 * closed or missing, or the task is not current.
	 */
	@Override
	public final byte[] receiveData(Long taskId) {
		if (debug) {
			System.out.println("a onDoReceiveDataTask taskId:" + taskId + " isInit:" + isInitialized() + " ftDevice:" + ftDevice + " ftDevice.isOpen:" + (ftDevice != null ? ftDevice.isOpen() : false) + " current thread id:" + Thread.currentThread().getId());
		}

		byte[] receiveBytes = null;

		// 判断是否初始化成功
		if (isInitialized() && isReceiveTaskId(taskId)) {
			if (ftDevice == null) {
				return null;
			}

			synchronized (ftDevice) {
				if (debug) {
					System.out.println("a onDoReceiveDataTask taskId:" + taskId + " to receive data. ftDevice:" + ftDevice + " ftDevice.isOpen:" + (ftDevice != null ? ftDevice.isOpen() : false));
				}

				if (!ftDevice.isOpen())
					return null;

				// The buffer is sized to the count the device reports as waiting, so one read
				// takes all that is buffered at this moment.
				int dataLength = ftDevice.getQueueStatus();
				if (debug) {
					System.out.println("a onDoReceiveDataTask taskId:" + taskId + " dataLength:" + dataLength);
				}
				if (dataLength > 0) {
					receiveBytes = new byte[dataLength];
					ftDevice.read(receiveBytes, dataLength);
					String dataStr = new String(receiveBytes);
					if (debug) {
						System.out.println("a onDoReceiveDataTask received data:\n" + HexUtil.toHexString(receiveBytes) + "\n dataStr:" + dataStr + "\n dataLength:" + dataLength);
					}
				}
			}
		}

		return receiveBytes;
	}

	/**
	 * A finished send goes to listener.onReceived with the flag true and the sent bytes as data.
	 */
	@Override
	public final void onSent(Long taskId, byte[] data) {
		if (debug) {
			System.out.println("a onSendDataSuccess taskId:" + taskId + " data:" + (data != null ? HexUtil.toHexString(data) : data));
		}

		if (isInitialized() && isSendTaskId(taskId)) {
			if (listener != null) {
				listener.onReceived(null, true, taskId, null, null, data);
			}
		}
	}

	/**
	 * Send failures go to onSendFailed with the flag true and the data that was being sent.
	 */
	@Override
	public final void onError(Long taskId, Exception e, byte[] data) {
		if (debug) {
			System.out.println("a onSendDataError taskId:" + taskId + " exception:" + e);
		}

		if (isInitialized() && isSendTaskId(taskId)) {
			if (listener != null) {
				listener.onSendFailed(null, true, taskId, null, null, e, data);
			}
		}
	}

	/**
	 * Received data uses the same listener call with the flag false, passing the task's device and
	 * onceSent objects through.
	 */
	@Override
	public final void onReceived(Long taskId, Object device, Object onceSent, byte[] data) {
		if (debug) {
			System.out.println("a onReceiveDataResult taskId:" + taskId);
		}

		if (isInitialized() && isReceiveTaskId(taskId)) {
			if (listener != null) {
				listener.onReceived(null, false, taskId, device, onceSent, data);
			}
		}
	}

	/**
	 * Receive errors also go to onSendFailed, with the flag false and no data.
	 */
	@Override
	public final void onError(Long taskId, Exception e) {
		if (debug) {
			System.out.println("a onReceiveDataError taskId:" + taskId + " exception:" + e);
		}

		if (isInitialized() && isReceiveTaskId(taskId)) {
			if (listener != null) {
				listener.onSendFailed(null, false, taskId, null, null, e, null);
			}
		}
	}

	@Override
	public final void afterReceive() {
		// nothing
	}

	/**
	 * 关闭设备
	 */
	public final void close() {
		if (debug) {
			System.out.println("a close closeDevice:" + true
					+ " current thread id:" + Thread.currentThread().getId());
		}
		// A thread is stopped only while it still reports running. Its callback is cleared before
		// running is dropped and the thread interrupted, and then the reference is released.
		if (sendThread != null && sendThread.running) {
			sendThread.callback = null;
			sendThread.running = false;
			sendThread.interrupt();
			sendThread = null;
		}

		if (receiveThread != null && receiveThread.running) {
			receiveThread.callback = null;
			receiveThread.running = false;
			receiveThread.interrupt();
			receiveThread = null;
		}
		// 关闭设备
		if (ftDevice != null && ftDevice.isOpen()) {
			ftDevice.close();
			ftDevice = null;
		}

		if (debug) {
			System.out.println("a closed");
		}

		// Cleared last; from here every send, receive and callback check fails until initialized
		// is set again.
		initialized = false;
	}

	/**
	 * Stops the send and receive threads of an earlier open, leaving the device itself open, so
	 * that the next open attempt starts the only receive thread.
	 */
	public final void reset() {
		// Unlike close, each thread is stopped whether or not it reports running.
		if (sendThread != null) {
			sendThread.callback = null;
			sendThread.running = false;
			sendThread.interrupt();
			sendThread = null;
		}
		if (receiveThread != null) {
			receiveThread.callback = null;
			receiveThread.running = false;
			receiveThread.interrupt();
			receiveThread = null;
		}
		initialized = false;
	}

	/**
	 * 根据任务ID判断是否是当前的发送任务ID
	 *
	 * @param taskId 任务ID
	 *
	 * @return 如果可发送返回true，否则返回false
	 */
	public final boolean isSendTaskId(Long taskId) {
		boolean ret = false;

		// Current means one less than sendTaskId; e.g. with sendTaskId 5 only task 4 passes, and a
		// null ID never does.
		ret = ret | (taskId != null && taskId == (sendTaskId - 1));

		if (debug) {
			System.out.println("a isTargetSendTaskId taskId:" + taskId + " sendTaskId:" + sendTaskId + " compareRet:" + ret);
		}
		return ret;
	}

	/**
	 * 根据任务ID判断是否是当前的接收任务ID
	 *
	 * @param taskId 任务ID
	 *
	 * @return 如果可接收返回true，否则返回false
	 */
	public final boolean isReceiveTaskId(Long taskId) {
		boolean ret = false;

		// Same rule against receiveTaskId: with receiveTaskId 3 only task 2 passes.
		ret = ret | (taskId != null && taskId == (receiveTaskId - 1));

		if (debug) {
			System.out.println("a isTargetReceiveTaskId taskId:" + taskId + " receiveTaskId:" + receiveTaskId + " compareRet:" + ret);
		}
		return ret;
	}

	/**
	 * 判断FTDI是否初始化
	 *
	 * @return true：初始化成功，false：未初始化
	 */
	public final boolean isInitialized() {
		if (debug) {
			System.out.println("a isInit init:" + initialized);
		}
		return initialized;
	}
}
