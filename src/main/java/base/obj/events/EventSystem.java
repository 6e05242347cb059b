/*
 * Dispatches system-level actions chosen by a type byte: switching windows, saving or loading,
 * sound control, SMS, opening a URL, in-app purchase, clearing excel data, SD controller reloads,
 * memory watch and exit. initAction loads the type and a short parameter array whose meaning
 * depends on the type. Purchases are handed to a main-looper Handler, which runs the payment and,
 * on success, fires the callback events listed in the parameters.
 */
package base.obj.events;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMessage;
import base.platform.tools.Tools;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

public class EventSystem extends BaseEvent {

    /**
     * Its layout depends on mType. For example, TYPE_SOUND uses [0] as the sound operation, and
     * TYPE_BUY uses [0] as a string id followed by pairs of event ids.
     */
    private short[] mParam;
    private byte mType;

    public final static byte TYPE_SET_TARGET_WINDOW = 0;
    
    public final static byte TYPE_SAVE_OR_LOAD = 2;
    public final static byte TYPE_SOUND = 3;
    public final static byte TYPE_SEND_MSG = 4;
    public final static byte TYPE_CLEAR_EXCEL_BY_SAVE_TYPE = 5;
    public final static byte TYPE_WEB = 8;
    public final static byte TYPE_BUY = 9;
    public final static byte TYPE_RELOAD_SD_CTRL = 100;
    public final static byte TYPE_RELOAD_SD_CTRL_FIRST_EVENT = 101;
    public final static byte TYPE_APPEND_MEMORY_WATCH = 120;
    public final static byte TYPE_EXIT = 127;
    
    /**
     * The what code posted by TYPE_BUY and matched in handleMessage.
     */
    private final static byte BUY_WHAT_SOMETHING = 123;
  
    public EventSystem(short id, short index) {
        super(BaseConstants.ClassId.EVENT_SYSTEM, id, index);
    }

    protected final void initAction(AllUseData inFileData) {
        int currentIndex = 0;
               
        mType = inFileData.getByte(currentIndex++);
        mParam = inFileData.getShortArray(currentIndex++);
    }
    
    /**
     * Set by TYPE_BUY just before the message is posted, and passed as the acting object to the
     * success callbacks. A second TYPE_BUY that runs before the message is handled overwrites it.
     */
    private BaseObj mMsgSender = null;
    
    /**
     * Payment is started from this handler so the pay call runs on the main thread rather than
     * inside doEvent, whichever thread built the event.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch ( msg.what ) {
                case BUY_WHAT_SOMETHING:
                    // The pay alias is fetched through getTotalString using the string id in
                    // mParam[0].
                    String payAlias = Tools.getCtrl().getTotalString(mParam[0]);

                    EgamePay.pay(Tools.getActivity(), payAlias, new EgamePayListener() {
                        @Override
                        public void paySuccess(String payAlias) {
                            //call callbackEvent
                            for(int i = 1; i < mParam.length; i+=2){
                                // Callback events get a null param container, so they must not
                                // depend on send parameters.
                                Tools.getCtrl().getEvents(mParam[i], mParam[i+1]).doEvent(mMsgSender, null);
                            }
                        }
                        
                        @Override
                        public void payFailed(String payAlias, int payCode) {
                            Tools.println("TYPE_BUY payFailed ");
                            Toast.makeText(Tools.getActivity(), "道具(" + payAlias + ")支付失败："+payCode , Toast.LENGTH_LONG).show();
                        }
                        
                        @Override
                        public void payCancel(String payAlias) {
                            Toast.makeText(Tools.getActivity(), "道具(" + payAlias + ")支付操作被取消。" , Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
            }
            
            super.handleMessage(msg);
        }
    };
    
    /**
     * Every case returns 0 except TYPE_EXIT; unknown types do nothing.
     */
    public final int doEvent(BaseObj mainBody, SendParamContainer paramContainer) {
        switch (mType) {
            case EventSystem.TYPE_SET_TARGET_WINDOW: {
                Tools.getSurfaceView().setTargetWindow(mParam);
                break;
            }
            case EventSystem.TYPE_EXIT: {
                Tools.getActivity().getSurfaceView().doExit();
                // RETURN_EXIT signals the caller that the game is shutting down.
                return BaseConstants.ReturnType.RETURN_EXIT;
            }
            case EventSystem.TYPE_SAVE_OR_LOAD:
                // 0 means save and 1 means load. A single-element array saves with no arguments;
                // otherwise the array is passed with 1, the position after the mode flag.
                if (mParam[0] == 0) {
                    if(mParam.length == 1){
                        Tools.getCtrl().doSave();
                    }else{
                        Tools.getCtrl().doSave(mParam, 1);
                    }
                } else if(mParam[0] == 1) {
                    Tools.getCtrl().doLoad();
                }
                break;

            case EventSystem.TYPE_SOUND:
                // A null param array stops all sound.
                if (mParam == null) {
                    Tools.getCtrl().getSound().stopAll();
                } else {
                    // The value is computed once and then used by whichever operation mParam[0]
                    // selects.
                    int value = Tools.getCtrl().getValue(mainBody, 1, mParam, paramContainer);

                    // Other codes do nothing.
                    if (mParam[0] == BaseConstants.SoundParam.PLAY_MUSIC) {
                        Tools.getCtrl().getSound().playMusic(value);
                    } else if (mParam[0] == BaseConstants.SoundParam.PLAY_SOUND_EFFECT) {
                        Tools.getCtrl().getSound().playSoundPool(value);
                    } else if (mParam[0] == BaseConstants.SoundParam.SET_MUSIC_VOLUME) {
                        Tools.getCtrl().getSound().setMusicVolume(value);
                    } else if (mParam[0] == BaseConstants.SoundParam.SET_SOUND_EFFECT_VOLUME) {
                        Tools.getCtrl().getSound().setSoundEffectVolume(value);
                    }else if(mParam[0] == BaseConstants.SoundParam.ADD_MUSIC_VOLUME){
                        Tools.getCtrl().getSound().addMusicVolume(value);
                    }else if(mParam[0] == BaseConstants.SoundParam.ADD_SOUND_EFFECT_VOLUME){
                        Tools.getCtrl().getSound().addSoundEffectVolume(value);
                    }
                }

                break;
            case EventSystem.TYPE_SEND_MSG: {
                // Both the number and the message text come from string ids in mParam[0] and
                // mParam[1].
                String phoneNumber = Tools.getCtrl().getTotalString(mParam[0]);
                String smsContent = Tools.getCtrl().getTotalString(mParam[1]);

                BaseMessage.sendMsg(phoneNumber, smsContent);

                break;
            }
            case EventSystem.TYPE_WEB: {
                // The URL text comes from string id mParam[0] and is opened through an ACTION_VIEW
                // intent.
                String url = Tools.getCtrl().getTotalString(mParam[0]);
                Uri u = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(u);
                Tools.getActivity().startActivity(it);
                break;
            }
            case EventSystem.TYPE_BUY: {
                // payAlias 由 mParam[0] 翻译得到，其后成对的参数为支付成功后的回调事件
                
                mMsgSender = mainBody;
                // doEvent only records the sender and posts the message, then returns at once; the
                // payment outcome arrives later, in the listener.
                myHandler.sendEmptyMessage(BUY_WHAT_SOMETHING);
                
                break;
            }

            case EventSystem.TYPE_CLEAR_EXCEL_BY_SAVE_TYPE: {
                // 0 passes false and 1 passes true; any other value clears nothing.
                if (mParam[0] == 0) {
                    Tools.getCtrl().clearExcelData(false);
                } else if (mParam[0] == 1) {
                    Tools.getCtrl().clearExcelData(true);
                }

                break;
            }
            
            case EventSystem.TYPE_RELOAD_SD_CTRL: {                
                Tools.getCtrl().initSDCardCtrl();
                
                break;
            }
            
            case EventSystem.TYPE_RELOAD_SD_CTRL_FIRST_EVENT: {                
                Tools.getCtrl().doSDCtrlFirstEvent(mainBody, paramContainer);
                
                break;
            }
            
            case EventSystem.TYPE_APPEND_MEMORY_WATCH:{
                // Delegates to the test controller with the acting object.
                Tools.getTestCtrl().saveAndPrintDeference(mainBody);
                break;
            }
        }

        return 0;
    }
}
