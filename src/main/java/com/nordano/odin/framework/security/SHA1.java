/*
 * Computes the SHA-1 digest of a byte array and returns it as 20 bytes or as 40 uppercase hex
 * characters. getDigestOfBytes calls process, which resets state, pads the input, loads each
 * 64-byte block into w as 16 big-endian words and runs transform on it; the final state words are
 * then written out big-endian. state and w are instance fields reused by every call, so each
 * digest depends on process resetting state first.
 */
package com.nordano.odin.framework.security;

public class SHA1 {
	// initial hash values
	private final int[] initState = { 1732584193, ~271733879 + 1,
			~1732584194 + 1, 271733878, ~1009589776 + 1 };

	// holds state
	private int[] state = new int[5];

	// w[] holds round temporaries (i.e. op out)
	private int[] w = new int[80];

	/**
	 * 处理消息
	 * 
	 * @param input
	 * @return
	 */
	private int process(byte[] input) {
		// 初始化缓冲区，每一次生成哈希值之前都要对哈希对象初始化，否则不能写作一个通用类
		System.arraycopy(initState, 0, state, 0, initState.length);

		// 对最后的输入块进行填充
		byte[] feed = pad(input);

		// 循环处理512位的消息块
		for (int ix = 0; ix < feed.length / 64; ix++) {
			// 获取512位消息块
			for (int j = 0; j < 16; j++) {
				// Word j of block ix begins at byte ix*64 + j*4, with the first byte most
				// significant.
				w[j] = bytesToInt(feed, ix * 64 + j * 4);
			}

			// 调用方法主循环
			transform();
		}

		// 循环完毕, 返回摘要的字节长度
		return 20;
	}

	/**
	 * 对最后的消息块进行填充
	 * 
	 * @param input
	 * @return
	 */
	private byte[] pad(byte[] input) {
		int r = input.length % 64;
		int q = (input.length - r) / 64;

		int append = 0;
		int newLength = 0;

		// Padding adds one 0x80 byte, then zero bytes, then an 8-byte length, so the total is a
		// multiple of 64. For length 3: r=3, append=52, and 3+1+52+8=64. For r=56: 56+1+63+8=128.
		// For r=60: append=59, and 60+1+59+8=128.
		if (r < 56) {
			append = 55 - r;
			newLength = (1 + q) * 64;
		} else if (r == 56) {
			append = 63;
			newLength = (2 + q) * 64;
		} else {
			append = 63 - r + 56;
			newLength = (2 + q) * 64;
		}

		byte[] output = new byte[newLength];
		System.arraycopy(input, 0, output, 0, input.length);
		int ix = input.length;

		// 添加一个二进制位1
		output[ix++] = (byte) 0x80;

		// 添加0到n个二进制位0
		for (int k = 0; k < append; k++) {
			output[ix++] = 0x00;
		}

		// The 8L makes the bit count a long, so inputs over 256 MB do not overflow int.
		long len = input.length * 8L;
		byte b7 = (byte) (0xFFL & len);
		byte b6 = (byte) ((0xFFL << 8 & len) >> 8);
		byte b5 = (byte) ((0xFFL << 16 & len) >> 16);
		byte b4 = (byte) ((0xFFL << 24 & len) >> 24);
		byte b3 = (byte) ((0xFFL << 32 & len) >> 32);
		byte b2 = (byte) ((0xFFL << 40 & len) >> 40);
		byte b1 = (byte) ((0xFFL << 48 & len) >> 48);
		byte b0 = (byte) ((0xFFL << 56 & len) >> 56);
		// The length is written big-endian, so b0 holds the most significant byte.
		output[ix++] = b0;
		output[ix++] = b1;
		output[ix++] = b2;
		output[ix++] = b3;
		output[ix++] = b4;
		output[ix++] = b5;
		output[ix++] = b6;
		output[ix++] = b7;

		return output;
	}

	private int ch(int x, int y, int z) {
		return (x & y) | (~x & z);
	}

	private int parity(int x, int y, int z) {
		return x ^ y ^ z;
	}

	private int maj(int x, int y, int z) {
		return (x & y) | (x & z) | (y & z);
	}

	/*
	 * This is the core SHA1 transformation of one 512-bit block held in w,
	 * updating state.
	 */
	private void transform() {
		// 导出16个消息字到80个消息字
		for (int j = 16; j <= 79; j++) {
			// Expands the 16 loaded words to 80, each being the XOR of four earlier words rotated
			// left by 1.
			w[j] = rotl(w[j - 3] ^ w[j - 8] ^ w[j - 14] ^ w[j - 16], 1);
		}

		// 取出缓冲区数据
		int[] d = new int[5];
		for (int ix = 0; ix < d.length; ix++) {
			d[ix] = state[ix];
		}

		// 执行第1轮迭代
		for (int j = 0; j <= 19; j++) {
			int tmp = rotl(d[0], 5) + ch(d[1], d[2], d[3]) + d[4] + w[j]
					+ 0x5a827999;
			d[4] = d[3];
			d[3] = d[2];
			d[2] = rotl(d[1], 30);
			d[1] = d[0];
			d[0] = tmp;
		}

		// 执行第2轮迭代
		for (int j = 20; j <= 39; j++) {
			int tmp = rotl(d[0], 5) + parity(d[1], d[2], d[3]) + d[4] + w[j]
					+ 0x6ed9eba1;
			d[4] = d[3];
			d[3] = d[2];
			d[2] = rotl(d[1], 30);
			d[1] = d[0];
			d[0] = tmp;
		}

		// 执行第3轮迭代
		for (int j = 40; j <= 59; j++) {
			int tmp = rotl(d[0], 5) + maj(d[1], d[2], d[3]) + d[4] + w[j]
					- 0x70e44324;
			d[4] = d[3];
			d[3] = d[2];
			d[2] = rotl(d[1], 30);
			d[1] = d[0];
			d[0] = tmp;
		}

		// 执行第4轮迭代
		for (int j = 60; j <= 79; j++) {
			int tmp = rotl(d[0], 5) + parity(d[1], d[2], d[3]) + d[4] + w[j]
					- 0x359d3e2a;
			d[4] = d[3];
			d[3] = d[2];
			d[2] = rotl(d[1], 30);
			d[1] = d[0];
			d[0] = tmp;
		}

		// 对缓冲区进行累计
		for (int ix = 0; ix < d.length; ix++) {
			// int addition wraps modulo 2^32, which is the addition SHA-1 needs.
			state[ix] += d[ix];
		}

		// 清除工作区
		for (int z = 0; z < w.length; z++) {
			// process refills w[0..15] before each block, and the loop above recomputes 16..79, so
			// clearing only resets leftovers.
			w[z] = 0;
		}
	}

	private int bytesToInt(byte[] data, int offset) {
		return ((data[offset + 0] & 0xff) << 24)
				| ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8)
				| ((data[offset + 3] & 0xff) << 0);
	}

	private int rotl(int value, int shift) {
		int left = value << shift;
		// Valid for shifts 1 to 31; the callers pass only 1, 5 and 30.
		int right = value >>> (32 - shift);
		return left | right;
	}

	/*
	 * This writes the 32 bit integer as 4 big-endian bytes into data,
	 * starting at offset.
	 */
	private void intToBytes(int value, byte[] data, int offset) {
		data[offset + 0] = (byte) ((value >>> 24) & 0xff);
		data[offset + 1] = (byte) ((value >>> 16) & 0xff);
		data[offset + 2] = (byte) ((value >>> 8) & 0xff);
		data[offset + 3] = (byte) ((value >>> 0) & 0xff);
	}

	private static String byteToHex(byte b) {
		char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		// The byte is promoted to a sign-extended int, and the & 0x0F mask keeps negative bytes
		// correct: (byte)0xAB gives "AB".
		char[] array = { Digit[(b >>> 4) & 0x0F], Digit[b & 0x0F] };
		return new String(array);
	}

	private static String bytesToHex(byte[] data) {
		String hex = "";
		for (int ix = 0; ix < data.length; ix++) {
			hex += byteToHex(data[ix]);
		}
		return hex;
	}

	public byte[] getDigestOfBytes(byte[] input) {
		// The length returned by process is not used; the digest is read from state, which process
		// has just filled.
		process(input);

		// 将最后的缓冲区的状态转换为长度为20的字节数组
		byte[] newState = new byte[20];
		for (int j = 0; j < state.length; j++) {
			intToBytes(state[j], newState, j * 4);
		}
		return newState;
	}

	public String getDigestOfString(byte[] input) {
		return bytesToHex(getDigestOfBytes(input));
	}

	/**
	 * 检测
	 * 
	 * @param args 命令行参数
	 */
	public static void main(String[] args) {
		// getBytes uses the platform default charset, so non-ASCII input would hash differently
		// from one platform to another.
		String msgStr = "1";
		System.out.println(msgStr);
		SHA1 sha1 = new SHA1();
		String digestStr = sha1.getDigestOfString(msgStr.getBytes());
		System.out.println(digestStr);
	}
 
}
