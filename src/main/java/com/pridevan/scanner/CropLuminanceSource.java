/*
 * Exposes a rectangle of a luminance byte array to ZXing without copying it up front. The
 * constructor keeps the full frame, its dimensions and the crop's top-left corner, while getMatrix
 * and getRow compute offsets into that array on demand. rotateCounterClockwise builds a transposed
 * copy and crops it again with CameraManager's framing rectangle, returning this source on any
 * error. releaseData drops the array once decoding is done.
 */
package com.pridevan.scanner;

import android.graphics.ImageFormat;
import android.graphics.Rect;

import com.camera.CameraManager;
import com.google.zxing.LuminanceSource;

// 在data数组中取出矩形区域
public final class CropLuminanceSource extends LuminanceSource {

	/**
	 * The caller's array is kept by reference, and getMatrix() may hand that same array back.
	 */
	private byte[] data;
	/**
	 * Row stride of the full frame, used in every offset calculation.
	 */
	private int dataWidth;
	private int dataHeight;
	/**
	 * Crop corner within the full frame; the crop's width and height are kept by the
	 * LuminanceSource superclass.
	 */
	private int left;
	private int top;

	/**
	 * 按矩型范围生成数据
	 */
	public CropLuminanceSource(byte[] data, int dataWidth, int dataHeight,
			int left, int top, int width, int height) {
		super(width, height);

		// The right and bottom edges must fit: with dataWidth 640, left 500 and width 200, 700
		// exceeds 640 and the constructor throws.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		}

		this.data = data;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	/**
	 * 需要解码的数据
	 */
	private static CropLuminanceSource fromFrame(byte[] data, int width,
			int height) {
		// 截取的矩形范围
		Rect frame = CameraManager.getInstance().getFramingRect();
		// 图片格式
		int format = CameraManager.getInstance().getPreviewFormat();
		String formatString = CameraManager.getInstance().getPreviewFormatString();

		CropLuminanceSource source;
		// The frame's top and height go in the left and width slots, matching the argument order
		// rotateCounterClockwise() uses for transposed data.
		switch (format) {
		// 标准格式
		case ImageFormat.NV16:
		case ImageFormat.NV21:

			source = new CropLuminanceSource(data, width, height, frame.top,
					frame.left, frame.height(), frame.width());
			break;
		default:
			// 特殊格式
			if ("yuv420p".equals(formatString)) {
				source = new CropLuminanceSource(data, width, height,
						frame.top, frame.left, frame.height(), frame.width());
				break;
			}
			throw new IllegalArgumentException("Unsupported picture format: "
					+ format + "/" + formatString);
		}
		return source;
	}

	private int getDataWidth() {
		return dataWidth;
	}

	private int getDataHeight() {
		return dataHeight;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();

		// If the caller asks for the entire underlying image, save the copy and
		// give them the original data.
		if (width == dataWidth && height == dataHeight) {
			return data;
		}

		// Example: dataWidth 640, top 50, left 100 gives a start offset of 50*640+100 = 32100.
		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = top * dataWidth + left;

		// 如果宽度一样，直接取值
		if (width == dataWidth) {
			// When the crop spans full rows, those rows are contiguous, so one copy from the start
			// offset is enough.
			System.arraycopy(data, inputOffset, matrix, 0, area);
			return matrix;
		}

		// 循环取出每行的值
		byte[] yuv = data;
		// Each pass copies width bytes and then advances a full stride, e.g. 200 bytes copied from
		// 32100, then from 32740, and so on.
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// The caller's buffer is reused when it is long enough; otherwise a new one of exactly
		// width bytes is returned.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// The requested row is shifted by the crop corner, e.g. y 0 with top 50 and left 100 reads
		// from 50*dataWidth+100.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(data, offset, row, 0, width);
		return row;
	}

	@Override
	public boolean isRotateSupported() {
		return true;
	}

	@Override
	public LuminanceSource rotateCounterClockwise() {
		LuminanceSource result = this;
		try {
			int sourceWidth = dataWidth;
			int sourceHeight = dataHeight;

			// Transpose the image data.
			int resultWidth = sourceHeight;
			int resultHeight = sourceWidth;
			// Transposes the whole frame rather than only the crop: for a 4x3 source, the pixel at
			// x 2, y 1 (index 6) moves to row 2, col 1 (index 2*3+1 = 7).
			byte[] resultPixels = new byte[sourceWidth * sourceHeight];
			for (int row = 0; row < sourceWidth; row++) {
				for (int col = 0; col < sourceHeight; col++) {
					resultPixels[row * resultWidth + col] = data[col
							* sourceWidth + row];
				}
			}

			Rect frame = CameraManager.getInstance().getFramingRect();
			int format = CameraManager.getInstance().getPreviewFormat();
			String formatString = CameraManager.getInstance().getPreviewFormatString();

			switch (format) {
			case ImageFormat.NV16:
			case ImageFormat.NV21:
				// The crop is checked against the transposed dimensions, so a rectangle that does
				// not fit throws and ends up in the catch below.
				result = new CropLuminanceSource(resultPixels, resultWidth,
						resultHeight, frame.top, frame.left, frame.height(),
						frame.width());
				break;
			default:
				// 特殊格式
				if ("yuv420p".equals(formatString)) {
					result = new CropLuminanceSource(resultPixels, resultWidth,
							resultHeight, frame.top, frame.left,
							frame.height(), frame.width());
					break;
				}
				throw new IllegalArgumentException(
						"Unsupported picture format: " + format + "/"
								+ formatString);
			}

		} catch (Exception e) {
			// Any failure, including an unsupported format, leaves the caller with this unrotated
			// source.
			result = this;
		}
		return result;
	}

	public void releaseData() {
		// After this call, getMatrix() and getRow(int, byte[]) throw NullPointerException.
		data = null;
	}
}
