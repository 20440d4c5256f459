package com.lanbetor.project;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.lanbetor.quiz_mobile.Main;

/**
 * Clase "estática" para la gestión y reproducción de sonidos
 */
public class SoundManager {
	/**
	 * Guards Init() and End() so repeated calls do nothing. Every other method assumes Init() has
	 * run, since they use the arrays and the SoundPool without checking this flag.
	 */
	private static boolean initialized = false;
	/**
	 * Sound IDs index mSounds directly, so valid IDs are 0 to 49. LoadSound rejects anything
	 * outside that range.
	 */
	private static final int AUDIO_MAX_SOUNDS = 50;
	/**
	 * Maximum number of SoundPool streams playing at the same time.
	 */
	private static final int AUDIO_MAX_SOUNDPOOL_STREAMS = 8;
	/**
	 * Number of slots in mAOChannels. A play ID is stored in slot playID % 16, so IDs 5 and 21
	 * share slot 5.
	 */
	private static final int AUDIO_MAX_CUE_CHANNELS = 16;
	private static final float AUDIO_DEF_CHN_VOLUME = 1.0f; //Valor de volumen por defecto para los canales AO
	private static final float AUDIO_DEF_MASTER_VOLUME = 1.0f; //Valor del volumen principal
	private static final float AUDIO_DEF_SND_VOLUME = 1.0f; //Valor de volumen por defecto para los sonidos
	private static final int AUDIO_DEF_SND_PRIORITY = 0;
	/**
	 * Multiplied into every volume handed to SoundPool or MediaPlayer. The default of 1.0 leaves
	 * volumes unchanged.
	 */
	public static float masterVolume;
	private static MediaPlayer mMediaPlayer = null;
	private static SoundPool mSoundPool = null;
	private static CSound[] mSounds = null; // CSound - Estructura principal 
	private static CAOChannel[] mAOChannels = null; // CAOChannel
	private static CMPChannel mMPChannel = null; // CMPChannel

	/**
	 * Clase que almacena los datos de un sonido de juego
	 */
	private static class CSound {
		/**
		 * Stays -1 for streaming sounds, which never go into the SoundPool. MediaPlayer opens them
		 * from resId when they are played.
		 */
		int soundPoolID; // ID del sonido devuelto por la función SoundPool.load().
		boolean streaming; // true->Es un sonido/musica. false->Es un efecto de sonido.
		int priority; // prioridad del sonido.
		float defaultVolume; // Volumen por defecto del sonido (de 0.0 a 1.0).
		int resId; // ID del recurso

		public CSound() {
			this.soundPoolID = -1;
			this.streaming = false;
			this.priority = 0;
			this.defaultVolume = AUDIO_DEF_SND_VOLUME;
			this.resId = 0;
		}
	}

	/**
	 * Clase utilizada para almacenar la información de los sonidos que se están reproduciendo
	 */
	private static class CAOChannel {
		/**
		 * A slot with soundID -1 has never been used, and its playID stays 0.
		 */
		int soundID; // ID del sonido a reproducir (estática).
		int playID; // ID de streaming (dinámico).
		float volume; // Volumen establecido por el usuario.

		public CAOChannel() {
			this.soundID = -1;
			this.playID = 0;
			this.volume = AUDIO_DEF_CHN_VOLUME;
		}
	}

	private static class CMPChannel {
		int soundID; // ID del sonido a reproducir (estática).

		public CMPChannel() {
			this.soundID = -1;
		}
	}

	/**
	 * Inicializa el sistema de sonidos
	 * Ha de llamarse antes de cargar cualquier sonido.
	 */
	static public void Init() {
		//Si ya ha sido inicializado, no hay que hacer nada más.
		if (initialized)
			return;

		mSoundPool = new SoundPool(AUDIO_MAX_SOUNDPOOL_STREAMS, AudioManager.STREAM_MUSIC, 0);
		mSounds = new CSound[AUDIO_MAX_SOUNDS];
		mAOChannels = new CAOChannel[AUDIO_MAX_CUE_CHANNELS];
		for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++)
			mAOChannels[i] = new CAOChannel();

		mMPChannel = new CMPChannel();

		masterVolume = AUDIO_DEF_MASTER_VOLUME;
		initialized = true;
	}

	/**
	 * Destruye el sistema de sonidos
	 * Debe llamarse para liberar todos los recursos asociados
	 */
	static public void End() {
		//Si no ha sido inicializado, no hay que hacer nada más.
		if (!initialized)
			return;

		// Must run before the SoundPool is released and the channels are cleared, because StopAll
		// uses both.
		StopAll();

		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mSoundPool.release();
		mSounds = null;
		mAOChannels = null;
		mMPChannel = null;

		initialized = false;
	}

	/**
	 * Carga un sonido desde un fichero
	 * 
	 * @param _soundID
	 *            El ID del sonido a cargar. Debe ser un valor positivo y menor que AUDIO_MAX_SOUNDS
	 * @param _fileName
	 *            El nombre del fichero que contiene el sonido (se busca como recurso raw)
	 * @param _streaming
	 *            Indica si es un efecto de sonido o una musica
	 * @param _priority
	 *            La prioridad del sonido
	 * @return true si se ha cargado el sonido, false en caso contrario
	 */
	static public boolean LoadSound(int _soundID, String _fileName, boolean _streaming, int _priority) {
		// Out-of-range IDs fail without touching mSounds.
		if (_soundID < 0 || _soundID >= AUDIO_MAX_SOUNDS)
			return false;

		// An ID that is already loaded is not replaced, and the call returns false.
		if (mSounds[_soundID] == null) {
			mSounds[_soundID] = new CSound();
			mSounds[_soundID].streaming = _streaming;
			mSounds[_soundID].priority = _priority;
			mSounds[_soundID].defaultVolume = AUDIO_DEF_SND_VOLUME;
			mSounds[_soundID].resId = GetResourceIdFromFileName(_fileName);

			
			// getIdentifier returns 0 when no raw resource has that name. The slot then stays
			// filled with resId 0 and the call returns false, so retrying the same ID also returns
			// false.
			if (mSounds[_soundID].resId > 0) {
				//Si NO es un sonido de gran tamaño lo cargamos ahora. 
				// Si es un sonido de gran tamaño se cargará durante la reproducción
				if (_streaming == false) {
					//Verificamos que los datos de audio se han cargado correctamente
					if (mSounds[_soundID].resId > 0) {
						mSounds[_soundID].soundPoolID = mSoundPool.load(Main.ctx, mSounds[_soundID].resId,
								mSounds[_soundID].priority);

						Log.d(G.LOG_TAG, "LoadSound() : Sonido cargado (id: " + _soundID + ", name: '" + _fileName
								+ "')");
					} else {
						return false;
					}
				}
				// Streaming sounds succeed here with only resId stored.
				return true;
			}
		}

		return false;
	}

	/**
	 * Strips the directory and extension and looks up the rest as a raw resource, so
	 * "snd/click.ogg" gives "click". A name with no dot after the last slash yields 0.
	 */
	private static int GetResourceIdFromFileName(String fname) {
		int nStart = fname.lastIndexOf("/") + 1;
		int nEnd = fname.lastIndexOf(".");
		int nRet = 0;

		if (nStart >= 0 && nEnd > nStart) {
			fname = fname.substring(nStart, nEnd);
			nRet = Main.ctx.getResources().getIdentifier(fname, "raw", Main.ctx.getPackageName());
		}

		return nRet;
	}

	/**
	 * Reproduce un sonido cargado
	 * 
	 * @param _soundID
	 *            El ID del sonido a reproducir
	 * @param _loops
	 *            El número de repeticiones (0: una vez / -1: repetir siempre)
	 * @param _volume
	 *            El volumen de reproducción (de 0.0 a 1.0). Si es -1, se usará el volumen por defecto para el sonido.
	 * @return El ID del sonido que se está reproduciendo o -1 en caso de error.
	 */
	static public int Play(int _soundID, int _loops, float _volume) {
		// _soundID must already be loaded, since no range or null check is made here. Stays -1 for
		// streaming sounds, which have no SoundPool play ID.
		int nPlayID = -1;

		// Si sound->volume=-1 usamos el volumen por defecto del sonido. En caso contrario, el asignado por el usuario.
		// The channel keeps this volume without the master, so SetMasterVolume applies the master once.
		float fUserVolume = (_volume == -1) ? mSounds[_soundID].defaultVolume : _volume;
		_volume = fUserVolume * masterVolume;

		if (mSounds[_soundID].streaming) {
			PlayStream(_soundID, _loops, _volume);
		} else {
			//Reproducimos el sonido con el SoundPool (para efectos de sonido)
			nPlayID = mSoundPool.play(mSounds[_soundID].soundPoolID, _volume, _volume, mSounds[_soundID].priority,
					_loops, 1.0f);

			//El canal lo consideramos ocupado, y calculamos la posición del canal utilizando el playID
			//(mod número de canales). Si está libre utilizará ése, y si no está libre reemplazará a uno anterior
			int i = (nPlayID % AUDIO_MAX_CUE_CHANNELS);
			// SoundPool.play returns 0 on failure, which lands in slot 0. Once a slot is taken
			// over, Pause, Resume, Stop and SetVolume by sound ID no longer reach the earlier
			// stream.
			mAOChannels[i].soundID = _soundID;
			mAOChannels[i].playID = nPlayID;
			mAOChannels[i].volume = fUserVolume;
		}

		return nPlayID;
	}

	/**
	 * Only one MediaPlayer exists, so starting a stream stops and releases whatever stream was
	 * playing.
	 */
	private static void PlayStream(int _soundID, int _loops, float _volume) {
		//Destruimos el MediaPlayer (si está inicializado)
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying())
				mMediaPlayer.stop();

			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		//Cargamos la música en Android
		mMediaPlayer = MediaPlayer.create(Main.ctx, mSounds[_soundID].resId);

		// Any _loops value other than -1 plays the stream once.
		if (_loops == -1) {//Repetir siempre 
			mMediaPlayer.setLooping(true);
		}

		mMediaPlayer.setVolume(_volume, _volume);

		//Reproducimos la música
		mMediaPlayer.start();
		// Records which sound owns the MediaPlayer, so SetVolume only changes the player's volume
		// for that sound.
		mMPChannel.soundID = _soundID;
	}

	/**
	 * Pausa la reproducción de un sonido o música.
	 * 
	 * @param _soundID
	 *            El ID del sonido o música a pausar
	 */
	static public void Pause(int _soundID) {
		// Pauses the MediaPlayer only while it holds this stream.
		if (mSounds[_soundID].streaming) {
			if (mMPChannel.soundID == _soundID)
				mMediaPlayer.pause();
		} else {
			//Buscamos los canales asociados a este sonido y llamamos a Pause utilizando el ID de playID
			for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++)
				if (mAOChannels[i].soundID == _soundID)
					mSoundPool.pause(mAOChannels[i].playID);
		}
	}

	/**
	 * Pausa un sonido identificado por su playID
	 * 
	 * @param _playID
	 *            El playID del sonido a pausar
	 */
	static public void PauseID(int _playID) {
		// The ID variants skip the channel table and act on any SoundPool play ID.
		mSoundPool.pause(_playID);
	}

	/**
	 * Reanuda la reproducción de un sonido o música pausado.
	 * 
	 * @param _soundID
	 *            El ID del sonido o música a reanudar
	 */
	static public void Resume(int _soundID) {
		//Permitimos reanudar tanto los sonidos con el SoundPool como con el MediaPlayer
		if (mSounds[_soundID].streaming) {
			if (mMPChannel.soundID == _soundID)
				mMediaPlayer.start();
		} else {
			//Buscamos los canales asociados a este sonido y llamamos a Resume utilizando el ID de playID
			for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++)
				if (mAOChannels[i].soundID == _soundID)
					mSoundPool.resume(mAOChannels[i].playID);
		}
	}

	/**
	 * Reanuda un sonido identificado por su playID
	 * 
	 * @param _playID
	 *            El playID del sonido a reanudar
	 */
	static public void ResumeID(int _playID) {
		mSoundPool.resume(_playID);
	}

	/**
	 * Detiene un sonido. El sonido no podrá reanudarse.
	 * 
	 * @param _soundID
	 *            El ID del sonido a detener
	 */
	static public void Stop(int _soundID) {
		if (mSounds[_soundID].streaming) {
			//Verificamos que el sonido se está reproduciendo con el MediaPlayer y , en ese caso, 
			//lo paramos.
			if (mMPChannel.soundID == _soundID && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
		} else {
			//Buscamos los canales asociados a este sonido y llamamos a Stop utilizando el ID de playID
			for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++)
				if (mAOChannels[i].soundID == _soundID)
					mSoundPool.stop(mAOChannels[i].playID);
		}
	}

	/**
	 * Detiene un sonido identificado por su playID
	 * 
	 * @param _playID
	 *            El playID del sonido a detener
	 */
	static public void StopID(int _playID) {
		mSoundPool.stop(_playID);
	}

	/**
	 * Pausa todos los sonidos que se estén reproduciendo (sonidos o música)
	 */
	static public void PauseAll() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}

		// Every slot is visited, including unused ones whose playID is 0.
		for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++) {
			mSoundPool.pause(mAOChannels[i].playID);
		}
	}

	/**
	 * Reanuda todos los sonidos que se hayan parado con PauseAll()
	 */
	static public void ResumeAll() {
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
		}

		for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++) {
			mSoundPool.resume(mAOChannels[i].playID);
		}
	}

	/**
	 * Detiene todos los sonidos que se estén reproduciendo (sonidos o música)
	 */
	static public void StopAll() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}

		for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++) {
			mSoundPool.stop(mAOChannels[i].playID);
		}
	}

	/**
	 * Cambia el volumen por defecto de un sonido
	 * 
	 * @param _soundID
	 *            El ID del sonido cuyo volumen por defecto se desea cambiar
	 * @param _volume
	 *            El nuevo volumen del sonido (de 0.0 a 1.0)
	 */
	public static void SetVolume(int _soundID, float _volume) {
		// The new default also applies to later Play calls made with volume -1. The volumes stored
		// in the channels are left unchanged.
		mSounds[_soundID].defaultVolume = _volume;

		//Establece el volumen de todos los canales donde está el sonido
		if (mSounds[_soundID].streaming) {
			if (mMPChannel.soundID == _soundID)
				mMediaPlayer.setVolume(masterVolume * _volume, masterVolume * _volume);
		} else {
			//Buscamos los canales asociados a este sonido y llamamos a SetVolume utilizando el ID de playID
			for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++)
				if (mAOChannels[i].soundID == _soundID)
					mSoundPool.setVolume(mAOChannels[i].playID, masterVolume * _volume, masterVolume * _volume);
		}
	}

	/**
	 * Cambia el volumen de un sonido identificado por su playID
	 * 
	 * @param _playID
	 *            El playID del sonido cuyo volumen desea cambiarse
	 * @param _volume
	 *            El nuevo volumen del sonido (de 0.0 a 1.0)
	 */
	static public void SetVolumeID(int _playID, float _volume) {
		mSoundPool.setVolume(_playID, masterVolume * _volume, masterVolume * _volume);
	}

	/**
	 * Cambia el volumen principal, que afecta al volumen real de todos los sonidos
	 * 
	 * @param _volume
	 *            El nuevo volumen principal (de 0.0 a 1.0)
	 */
	static public void SetMasterVolume(float _volume) {
		// The MediaPlayer gets the master volume alone. Each channel gets its stored volume times
		// the master, so 0.5 and 0.6 give 0.3.
		masterVolume = _volume;

		if (mMediaPlayer != null) {
			mMediaPlayer.setVolume(masterVolume, masterVolume);
		}

		// Aplica el volumen principal a todos los canales (para cada uno mantiene su volumen)
		for (int i = 0; i < AUDIO_MAX_CUE_CHANNELS; i++)
			mSoundPool.setVolume(mAOChannels[i].playID, mAOChannels[i].volume * masterVolume, mAOChannels[i].volume
					* masterVolume);
	}

}
