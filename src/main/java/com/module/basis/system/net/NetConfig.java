/*
 * Collects raw certificate bytes. read lists every file under the cacertList asset folder and
 * passes each one to addCertificate. addCertificate drains the stream into one byte array per file
 * and appends it to a static list, which getCertificatesData returns as the live list, not a copy.
 * An IOException from listing or opening ends the loop at that file.
 */
package com.module.basis.system.net;

import android.content.res.AssetManager;

import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取 assets/cacertList 下的证书数据
 */
public class NetConfig {

	private static List<byte[]> CERTIFICATES_DATA = new ArrayList<byte[]>();

	public static synchronized void read() {
		try {
			AssetManager assetManager = UIUtils.getContext().getAssets();
			String[] list = assetManager.list("cacertList");
			if (list != null) {
				int length = list.length;
				for (int i = 0; i < length; i++) {
					InputStream in = assetManager.open("cacertList/" + list[i]);
					try {
						addCertificate(in);
					} finally {
						in.close();
					}
				}
			}
		} catch (IOException e) {
			if (LogUtil.DEBUG_MODE)
				LogUtil.i(e.getMessage(), e);
		}
	}

	public static synchronized void addCertificate(InputStream in) {
		if (in == null) {
			return;
		}

		try {
			List<byte[]> datas = new ArrayList<byte[]>();
			byte[] data;
			int available;
			int num = 0;
			// Reads in chunks sized by available() until it reports 0 or read reaches the end. A
			// short read trims the chunk: available 100 but read 60 keeps 60 bytes.
			while (true) {
				available = in.available();
				if (available <= 0) {
					break;
				}
				data = new byte[available];
				int count = in.read(data);
				if (count < 0) {
					break;
				}
				if (count < available) {
					data = Arrays.copyOf(data, count);
				}
				datas.add(data);
				num += count;
			}

			// The chunks are joined in order into one array whose length is the total of all
			// counts.
			byte[] newData = new byte[num];
			num = 0;
			for (byte[] d : datas) {
				int len = d.length;
				System.arraycopy(d, 0, newData, num, len);
				num += len;
			}

			CERTIFICATES_DATA.add(newData);
		} catch (IOException e) {
			if (LogUtil.DEBUG_MODE)
				LogUtil.i(e.getMessage(), e);
		}
	}

	public static List<byte[]> getCertificatesData() {
		return CERTIFICATES_DATA;
	}
}
