/*
 * Decodes camera preview frames into barcode text with a ZXing MultiFormatReader and reports each
 * outcome to a Handler as a Message. Each decode crops the frame to CameraManager's framing
 * rectangle through buildSource, binarizes it with HybridBinarizer and runs the reader that the
 * constructor configured once. A hit goes out as what 2 carrying a Vector of text and format name,
 * and a miss as what 3. decodeFrame can also send what 9 or 11 from its DecodeHandler fallback.
 * release() clears the hint table and format list, then resets and nulls the reader.
 */
package com.pridevan.scanner;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.camera.CameraManager;
import com.camera.util.DecodeHandler;
import com.camera.util.RealTimeUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

public final class BarcodeDecoder {

	/**
	 * Configured once with setHints in the constructor; decodeWithState reuses those hints for
	 * every frame.
	 */
	private com.google.zxing.MultiFormatReader reader;
	Hashtable<DecodeHintType, Object> hints = null;
	Vector<BarcodeFormat> decodeFormats = null;
	String characterSet = null;
	Handler handler = null;

	public BarcodeDecoder(Handler h) {
		hints = new Hashtable<DecodeHintType, Object>(3);
		handler = h;

		reader = new com.google.zxing.MultiFormatReader();

		// 二维码格式
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// decodeFormats is still null from its field initializer here, so the base and extra
			// format lists are always loaded; the hint table holds this same Vector, so clearing
			// it in release() also empties that hint.
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormats.BASE_FORMATS);
			decodeFormats.addAll(DecodeFormats.EXTRA_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		// 字符编码
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}

		// 设置相关参数
		reader.setHints(hints);
	}

	/**
	 * 释放
	 */
	public void release() {
		// Each cleanup step has its own try so that a failure in one still lets the later fields
		// be cleared.
		try {
			if (hints != null) {
				hints.clear();
				hints = null;
			}
		} catch (Exception ce) {
		}
		try {
			if (decodeFormats != null) {
				decodeFormats.clear();
				decodeFormats = null;
			}
		} catch (Exception ce) {
		}
		characterSet = null;
		try {
			if (reader != null) {
				reader.reset();
			}
		} catch (Exception ce) {
		}
		reader = null;
	}

	/**
	 * 解码
	 */
	public void decode(byte[] data, int width, int height) {
		BinaryBitmap bitmap = null;
		CropLuminanceSource source = null;
		try {

			// buildSource throws IllegalArgumentException for an unsupported preview format or a
			// crop that does not fit; the catches below turn that, and a ReaderException when no
			// code is found, into a what 3 message.
			source = buildSource(data, width, height);
			bitmap = new BinaryBitmap(new HybridBinarizer(source));
			// 解码提取结果(二维码,条码)
			Result rawResult = reader.decodeWithState(bitmap);

			String resultString = "";
			String resultType = "";
			boolean success = false;

			// The text is trimmed and paired with the format enum's name, for example QR_CODE.
			if (rawResult != null && rawResult.getText() != null) {
				resultString = rawResult.getText();
				if (resultString != null) {
					resultString = resultString.trim();
				}
				resultType = rawResult.getBarcodeFormat().toString();
				success = true;
			}

			// 发送识别结果
			if (success) {
				sendResult(resultString, resultType);
			}
		} catch (com.google.zxing.ReaderException e) {
			sendNotFound();
		} catch (Exception e) {
			sendNotFound();
		} finally {
			try {
				// source may be null if setup failed. BinaryBitmap holds nothing to release.
				source.releaseData();
			} catch (Exception ce) {
			}
		}

	}

	/**
	 * 解码，未识别时交给DecodeHandler处理
	 */
	private void decodeFrame(byte[] data, int width, int height, boolean back) {
		// Unlike decode, ZXing failures are swallowed here so that the fallback below can run on
		// the same raw frame.
		CropLuminanceSource source = null;
		BinaryBitmap bitmap = null;
		String resultString = "";
		String resultType = "";
		boolean success = false;
		try {
			source = buildSource(data, width, height);
			bitmap = new BinaryBitmap(new HybridBinarizer(source));
			// 解码提取结果(二维码,条码)
			Result rawResult = reader.decodeWithState(bitmap);

			if (rawResult != null && rawResult.getText() != null) {
				resultString = rawResult.getText();
				if (resultString != null) {
					resultString = resultString.trim();
				}
				resultType = rawResult.getBarcodeFormat().toString();
				success = true;
			}
		} catch (com.google.zxing.ReaderException e) {
		} catch (Exception e) {
		} finally {
			try {
				source.releaseData();
			} catch (Exception ce) {
			}
		}

		// If the fallback throws, this catch ends the call and no message is sent.
		try {
			// 发送识别结果
			if (success) {
				sendResult(resultString, resultType);
			} else {
				// The fallback runs only when RealTimeUtil reports ready and back is true: a
				// positive pm goes out as what 9 with pm in arg1, -1 as what 11, and 0 or any
				// other negative value as not found.
				if (RealTimeUtil.getInstance().isReady() && back) {
					int pm = 0;
					pm = DecodeHandler.decodeFrame(data, width, height);

					if (pm > 0) {
						Message m = new Message();
						m.what = 9;
						m.arg1 = pm;
						if (handler != null) {
							handler.sendMessage(m);
						}
					} else if (pm == -1) {
						Message m = new Message();
						m.what = 11;
						if (handler != null) {
							handler.sendMessage(m);
						}
					} else {
						sendNotFound();
					}
				} else {
					sendNotFound();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Crops to the framing rectangle in the frame's own orientation; NV16, NV21 and a preview
	 * format string of yuv420p are accepted, and anything else throws.
	 */
	private static CropLuminanceSource buildSource(byte[] data, int width,
			int height) {
		CropLuminanceSource sc = null;
		// 截取的矩形范围
		Rect frame = CameraManager.getInstance().getFramingRect();
		// 图片格式
		int format = CameraManager.getInstance().getPreviewFormat();
		String formatString = CameraManager.getInstance().getPreviewFormatString();

		switch (format) {
		// 标准格式
		case ImageFormat.NV16:
		case ImageFormat.NV21:

			sc = new CropLuminanceSource(data, width, height, frame.left,
					frame.top, frame.width(), frame.height());
			break;
		default:
			// 特殊格式
			if ("yuv420p".equals(formatString)) {
				sc = new CropLuminanceSource(data, width, height, frame.left,
						frame.top, frame.width(), frame.height());
				break;
			}
			throw new IllegalArgumentException("Unsupported picture format: "
					+ format + "/" + formatString);
		}
		return sc;
	}

	/**
	 * 未找到二维码
	 */
	private void sendNotFound() {
		Message m = new Message();
		m.what = 3;
		if (handler != null) {
			handler.sendMessage(m);
		}
	}

	/**
	 * 系统异常情况处理
	 */
	private void sendFailure() {
		// Sends what 11, the same code that decodeFrame sends when the fallback returns -1.
		Message m = new Message();
		m.what = 11;
		if (handler != null) {
			handler.sendMessage(m);
		}
	}

	/**
	 * 发送图像处理结果
	 */
	private void sendImageCode(int code) {
		// Sends what 9 with the code in arg1, the same shape as decodeFrame's positive fallback
		// message.
		Message m = new Message();
		m.what = 9;
		m.arg1 = code;
		if (handler != null) {
			handler.sendMessage(m);
		}
	}

	/**
	 * 发送扫描结果
	 */
	private void sendResult(String s1, String s2) {
		// Element 0 is the trimmed text and element 1 the barcode format name.
		Vector<String> v = new Vector<String>();
		v.addElement(s1);
		v.addElement(s2);
		Message message = new Message();
		message.obj = v;
		message.what = 2;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

}
