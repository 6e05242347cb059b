/*
 * Plays looping background music through one MediaPlayer and short effects through a SoundPool,
 * both loaded as MP3 assets from the sound path under names read from data pages of the app
 * config. The constructor reads the system music stream volume, sets music and effect levels to
 * 100 percent and loads the effects listed in the effect page. Music and effect levels are kept as
 * 0–100 percentages and turned into 0–1 gains when applied, while addVolume changes the device
 * stream volume itself. onDestroy stops and releases both players.
 */
package base.platform.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import base.data.AllUseData;
import base.data.SoundPoolData;
import base.platform.BaseActivity;
import base.platform.BaseConstants;

import java.io.IOException;

public class BaseSound
{
	private MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	
	private AudioManager mAudioManager;
	
	private SoundPoolData[] mSoundPoolDataList;
	private BaseActivity mActivity;
	
	private int mVolume;
	private int mMusicVolume;
	private int mSoundEffectVolume;
	private int mMaxVolume;
	/**
	 * Id of the track last started; -128 means none, so the next playMusic call always loads a
	 * track.
	 */
	private int mCurrentMusicId;
	
	public BaseSound(BaseActivity activity)
	{
		mActivity = activity;

		mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);

		/* 获得当前音量 */
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		/* 默认将背景音乐与和音效设为100 */
		mMusicVolume = 100;
		mSoundEffectVolume = 100;

		/* 获得最大音量 */
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		mCurrentMusicId = -128;

		mMediaPlayer = new MediaPlayer();

		initSoundsEffect();
		
		// Lets the hardware volume keys adjust the music stream, the same stream both players use.
		mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 初始化音效列表
	 */
	private final void initSoundsEffect()
	{
		AllUseData soundEffectData = Tools.getData(Tools.getCtrl().getApkConfig().getSoundEffectPage());

		if(null != soundEffectData)
		{
			int length = soundEffectData.getLength();

			// Entries sit at the same index as their data row, so an effect id passed to
			// playSoundPool is its row in the effect page; null rows leave their entry null.
			mSoundPoolDataList = new SoundPoolData[length];

			mSoundPool = new SoundPool(
				length,   //音频的最大可能数目
				AudioManager.STREAM_MUSIC,  //设置默认的流
				1       //源默认质量
			);

			for(int i = 0;i < length;i++)
			{
				try
				{
					AllUseData tempData = soundEffectData.getAllUseData(i);

					if(null == tempData)
						continue;

					int nameIndex = 0;
					String name = tempData.getString(nameIndex++);
					
					// A missing name discards the whole list, which turns every later
					// playSoundPool call into a no-op.
					if(null == name)
					{
						//防止名字不存在
						mSoundPoolDataList = null;
						return;
					}
					
					try
					{
						AssetFileDescriptor descriptor = mActivity.getAssets().openFd(
							BaseConstants.Path.SOUND_PATH + name + BaseConstants.FileName.MP3_NAME);
						// The id returned by load, not the list index, is what SoundPool.play
						// later takes.
						int lId = mSoundPool.load(descriptor,1);
						descriptor.close();
						mSoundPoolDataList[i] = new SoundPoolData(name,lId);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						String str = "初始化音效列表  时，出错: ";
						Tools.getSurfaceView().setError(Tools.contactErrorStr(str,e));
						// A failed load ends the loop, leaving later entries null while the list
						// itself stays non-null.
						return;
					}
				}
				catch(Exception e)
				{
					String str = "初始化音效列表时，外部出错: ";
					Tools.getSurfaceView().setError(Tools.contactErrorStr(str,e));
					return;
				}
			}
		}
	}

	/**
	 * 播放音效
	 * @param soundEffectId 音效索引
	 */
	public final void playSoundPool(int soundEffectId)
	{
		if(null != mSoundPoolDataList)
		{
			// soundEffectId must index an entry that was loaded. The effect gain is read on each
			// play, so setSoundEffectVolume only affects plays started after it.
			int idx = mSoundPoolDataList[soundEffectId].getId();

			float tempVolume = getRealMusicAndSoundEffectVolume(mSoundEffectVolume);
			
			/*
				* loadID：声音索引
				* leftVolume：左声道的音量（范围0~1）
				* rightVolume：右声道的音量
				* priority：音频播放优先级
				* loop：是否循环（-1无限循环 0不循环 >0具体循环数目）
				* rate：播放速度0.5 to 2
			*/
			mSoundPool.play(
				idx,  
				tempVolume,
				tempVolume,
				0,
				0,
				1.0f
			);
		}
	}

	/**
	 * 播放背景音乐
	 * @param musicId 背景音乐索引
	 */
	public final void playMusic(int musicId)
	{
		// Asking for the track already playing does nothing; a different id or a stopped player
		// reloads the track and starts it from the beginning.
		if(null == mMediaPlayer ||
			!mMediaPlayer.isPlaying() ||
			mCurrentMusicId != musicId)
		{
			AllUseData data = Tools.getData(Tools.getCtrl().getApkConfig().getMusicPage()).getAllUseData(musicId);

			String name = data.getString(0);
			Tools.println("playMusic 111 " + name);

			try
			{
				AssetFileDescriptor descriptor = mActivity.getAssets().openFd(BaseConstants.Path.SOUND_PATH + name + BaseConstants.FileName.MP3_NAME);

				// reset returns the player to its idle state so setDataSource can be called again
				// for the new track.
				if(mMediaPlayer.isPlaying())
					mMediaPlayer.stop();

				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
				descriptor.close();
				mMediaPlayer.prepare();
				mMediaPlayer.setLooping(true);
			}
			catch (IllegalArgumentException e)
			{
				Tools.printError("playMusic error:"+e);
				e.printStackTrace();
				String str = "播放背景音乐 "+musicId+" 时，出错: ";
				Tools.getSurfaceView().setError(Tools.contactErrorStr(str,e));
				// A player that failed to prepare is not started.
				return;
			}
			catch (IllegalStateException e)
			{
				Tools.printError("playMusic error:"+e);
				e.printStackTrace();
				String str = "播放背景音乐 "+musicId+" 时，出错: ";
				Tools.getSurfaceView().setError(Tools.contactErrorStr(str,e));
				return;
			}
			catch (IOException e)
			{
				Tools.printError("playMusic error:"+e);
				e.printStackTrace();
				String str = "播放背景音乐 "+musicId+" 时，出错: ";
				Tools.getSurfaceView().setError(Tools.contactErrorStr(str,e));
				return;
			}

			// The id is recorded only after prepare succeeded, so a track that failed is tried
			// again on the next call.
			mCurrentMusicId = musicId;
			
			mMediaPlayer.start();
		}
	}

	/**
	 * 增加音量值
	 * @param source 要增加的百分比，范围是0-100
	 */
	public final void addVolume(int source)
	{
		// The percent is of the maximum stream volume: with max 15 and source 20, 15 * 20 / 100 =
		// 3 steps are added, and the sum is clamped to 0..max. A negative source lowers the
		// volume.
		mVolume += BaseMath.getPercentValue(mMaxVolume,source);
		mVolume = this.refreshVolumeMax(mVolume);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,getRealVolume(mVolume), AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * 更新背景音乐音量
	 * @param source 背景音乐的百分比，范围是0-100
	 */
	public final void setMusicVolume(int source)
	{
		// Out-of-range input is clamped, so 150 becomes 100 and gives a gain of 1.0 on both
		// channels.
		mMusicVolume = refreshMusicAndSoundEffectMax(source);
		float tempVolume = getRealMusicAndSoundEffectVolume(mMusicVolume);
		mMediaPlayer.setVolume(tempVolume,tempVolume);
	}

	/**
	 * 增加背景音乐音量
	 * @param source 要增加的背景音乐量百分比，范围是0-100
	 */
	public final void addMusicVolume(int source)
	{
		mMusicVolume = refreshMusicAndSoundEffectMax(mMusicVolume + source);
		float tempVolume = getRealMusicAndSoundEffectVolume(mMusicVolume);
		mMediaPlayer.setVolume(tempVolume,tempVolume);
	}
	
	/**
	 * 更新音效音量
	 * @param source 音效的百分比，范围是0-100
	 */
	public final void setSoundEffectVolume(int source)
	{
		// Only stored here; playSoundPool applies it to each effect it starts.
		mSoundEffectVolume = refreshMusicAndSoundEffectMax(source);
	}
	
	/**
	 * 增加音效音量
	 * @param source 要增加的音效量百分比，范围是0-100
	 */
	public final void addSoundEffectVolume(int source)
	{
		mSoundEffectVolume = refreshMusicAndSoundEffectMax(mSoundEffectVolume + source);
	}
	
	/**
	 * 得到真实的背景音乐和音效值百分比
	 * @param source 背景音乐和音效值百分比
	 * @return 真实的背景音乐和音效值百分比
	 */
	public final float getRealMusicAndSoundEffectVolume(int source)
	{
		// Maps a 0–100 level to the 0–1 gain the players take, so 40 gives 0.4.
		return source / (float)100;
	}
	
	/**
	 * 得到真实的音量值
	 * @param source 音量值
	 * @return 真实的音量值
	 */
	private int getRealVolume(int source)
	{
		return (mMaxVolume * source / mMaxVolume);
	}
	
	/**
	 * 不允许超越最大音量值和最小音量值
	 * @param source 原始音量值
	 * @return 检测后的音量值
	 */
	private final int refreshVolumeMax(int source)
	{
		if (source < 0)
			source = 0;
		else if (source > mMaxVolume)
			source = mMaxVolume;
		
		return source;
	}
	
	/**
	 * 不允许超越最大背景音乐与音效值和最小背景音乐与音效值
	 * @param source 背景音乐与音效值
	 * @return 检测后的背景音乐与音效值
	 */
	private final int refreshMusicAndSoundEffectMax(int source)
	{
		if (source < 0)
			source = 0;
		else if (source > 100)
			source = 100;
		
		return source;
	}

	/**
	 * 停止背景音乐
	 */
	public final void stopAll()
	{
		// Clearing the id makes the next playMusic call reload even the same track, since a
		// stopped MediaPlayer must be prepared again before it can start.
		mCurrentMusicId = -128;

		if(null != mMediaPlayer && mMediaPlayer.isPlaying())
			mMediaPlayer.stop();
	}
	
	public final void onDestroy()
	{
		if(null != mMediaPlayer)
		{
			if(mMediaPlayer.isPlaying())
				mMediaPlayer.stop();

			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		if(null != mSoundPool)
		{
            // Releasing the pool frees the loaded samples.
            mSoundPool.release();
            mSoundPool = null;
		}
		
		if(null != mSoundPoolDataList)
		{
			for(int i = 0;i < mSoundPoolDataList.length;i++)
				mSoundPoolDataList[i] = null;

			mSoundPoolDataList = null;
		}
		
		mActivity = null;
	}
}
