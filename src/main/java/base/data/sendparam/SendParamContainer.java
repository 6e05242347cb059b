/*
 * Keeps an action's parameters in insertion order and finds them by flag. The list is created on
 * the first non-null add, so every method treats a null list as empty.
 */
package base.data.sendparam;

import java.util.ArrayList;

/**
 * send param容器，Action里采用的参数放置在此，按标志查找。
 */
public class SendParamContainer {
	private ArrayList<BaseSendParam> mSendParamList;
	
	//添加参数
	public final void addSendParam(BaseSendParam sParam) {
		if (sParam != null) {
			if (mSendParamList == null) {
				mSendParamList = new ArrayList<BaseSendParam>();
			}
			// contains compares with equals, so adding the same parameter again is ignored.
			if (!mSendParamList.contains(sParam)) {
				mSendParamList.add(sParam);
			}
		}
	}
	
	//移除参数
	public final void removeSendParam(BaseSendParam sParam) {
		if (sParam != null && mSendParamList != null) {
			mSendParamList.remove(sParam);
		}
	}
	
	//获取有多少个参数
	public final int getParamSize() {
		return mSendParamList == null?
				0 : mSendParamList.size();
	}
	
	//根据标志获取参数
	public final BaseSendParam getSendParamById(int flag) {
		if (mSendParamList != null) {
			// Scans linearly. When two parameters share a flag, the one added first wins, and null
			// means no match.
			for (int i = 0; i<mSendParamList.size(); i++) {
				BaseSendParam param = mSendParamList.get(i);
				if (param.getFlag() == flag) {
					return param;
				}
			}
			return null;
		}
		return null;
	}
}
