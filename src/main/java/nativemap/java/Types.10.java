package nativemap.java;

public class Types {
	
	/**
	 * Encoder parameter keys. Each constant carries the integer passed across the native boundary,
	 * so the numbers must not change. The gaps, such as 0x109 to 0x1FF, have no constant here.
	 */
	public enum AACENC_PARAM {
		/** Audio object type. */
		AACENC_AOT(0x100),
		/** Total encoder bitrate. */
		AACENC_BITRATE(0x101),
		/** This parameter controls the currently used bitrate mode. */
		AACENC_BITRATEMODE(0x102),
		/** Audio input data sampling rate. */
		AACENC_SAMPLERATE(0x103),
		/** SBR configuration (dual rate/ single rate/ downsampled). */
		AACENC_SBR_MODE(0x104),
		/** Granule length. */
		AACENC_GRANULE_LENGTH(0x105),
		/** Channel mode. */
		AACENC_CHANNELMODE(0x106),
		/** Channel ordering of the input audio data. */
		AACENC_CHANNELORDER(0x107),
		/** Specify ratio between core coder bitrate and total bitrate. */
		AACENC_SBR_RATIO(0x108),
		/** Codec specific */
		/** Use afterburner feature. */
		AACENC_AFTERBURNER(0x200),
		/** Audio bandwidth. */
		AACENC_BANDWIDTH(0x203),
		/** Bitstream format */
		/** Bitstream format of AAC audio path. */
		AACENC_TRANSMUX(0x300),
		/** Header period. */
		AACENC_HEADER_PERIOD(0x301),
		/** SBR signaling mode. */
		AACENC_SIGNALING_MODE(0x302),
		/** Number of transport sub frames. */
		AACENC_TPSUBFRAMES(0x303),
		/** Transport layer protection. */
		AACENC_PROTECTION(0x306),
		/** Ancillary bitrate, 0 to disable. */
		AACENC_ANCILLARY_BITRATE(0x500),
		/** Metadata encoding mode. */
		AACENC_METADATA_MODE(0x600),
		/** Control state of the encoder. */
		AACENC_CONTROL_STATE(0xFF00),
		/** Parameter None */
		AACENC_NONE(0xFFFF);
		
		/**
		 * Fixed at construction; getValue() returns exactly the code given in the constant list.
		 */
		private int value;
		
		private AACENC_PARAM(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Maps a raw native code back to its constant. An unknown code does not throw; it falls
		 * back to AACENC_AOT (0x100), so a caller cannot tell an unmapped code from a real AOT.
		 * The built-in valueOf(String) is unaffected by this overload.
		 */
		public static AACENC_PARAM valueOf(int val) {
			AACENC_PARAM reVal;
			switch(val) {
			case 0x100:
				reVal = AACENC_PARAM.AACENC_AOT;
				break;
			case 0x101:
				reVal = AACENC_PARAM.AACENC_BITRATE;
				break;
			case 0x102:
				reVal = AACENC_PARAM.AACENC_BITRATEMODE;
				break;
			case 0x103:
				reVal = AACENC_PARAM.AACENC_SAMPLERATE;
				break;
			case 0x104:
				reVal = AACENC_PARAM.AACENC_SBR_MODE;
				break;
			case 0x105:
				reVal = AACENC_PARAM.AACENC_GRANULE_LENGTH;
				break;
			case 0x106:
				reVal = AACENC_PARAM.AACENC_CHANNELMODE;
				break;
			case 0x107:
				reVal = AACENC_PARAM.AACENC_CHANNELORDER;
				break;
			case 0x108:
				reVal = AACENC_PARAM.AACENC_SBR_RATIO;
				break;
			case 0x200:
				reVal = AACENC_PARAM.AACENC_AFTERBURNER;
				break;
			case 0x203:
				reVal = AACENC_PARAM.AACENC_BANDWIDTH;
				break;
			case 0x300:
				reVal = AACENC_PARAM.AACENC_TRANSMUX;
				break;
			case 0x301:
				reVal = AACENC_PARAM.AACENC_HEADER_PERIOD;
				break;
			case 0x302:
				reVal = AACENC_PARAM.AACENC_SIGNALING_MODE;
				break;
			case 0x303:
				reVal = AACENC_PARAM.AACENC_TPSUBFRAMES;
				break;
			case 0x306:
				reVal = AACENC_PARAM.AACENC_PROTECTION;
				break;
			case 0x500:
				reVal = AACENC_PARAM.AACENC_ANCILLARY_BITRATE;
				break;
			case 0x600:
				reVal = AACENC_PARAM.AACENC_METADATA_MODE;
				break;
			case 0xFF00:
				reVal = AACENC_PARAM.AACENC_CONTROL_STATE;
				break;
			// AACENC_NONE has its own case, so 0xFFFF round-trips instead of taking the default.
			case 0xFFFF:
				reVal = AACENC_PARAM.AACENC_NONE;
				break;
			default:
				reVal = AACENC_PARAM.AACENC_AOT;
				break;
			}
			return reVal;
		}
	}
	
	public enum AACENC_METADATA_DRC_PROFILE {
		AACENC_METADATA_DRC_NONE(0),
		AACENC_METADATA_DRC_FILMSTANDARD(1),
		AACENC_METADATA_DRC_FILMLIGHT(2),
		AACENC_METADATA_DRC_MUSICSTANDARD(3),
		AACENC_METADATA_DRC_MUSICLIGHT(4),
		AACENC_METADATA_DRC_SPEECH(5);
		
		private int value;
		
		private AACENC_METADATA_DRC_PROFILE(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Unknown profile codes fall back to AACENC_METADATA_DRC_NONE (0), so an out-of-range
		 * value such as 6 silently disables the profile instead of failing.
		 */
		public static AACENC_METADATA_DRC_PROFILE valueOf(int val) {
			AACENC_METADATA_DRC_PROFILE reVal;
			switch(val) {
			case 0:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_NONE;
				break;
			case 1:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_FILMSTANDARD;
				break;
			case 2:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_FILMLIGHT;
				break;
			case 3:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_MUSICSTANDARD;
				break;
			case 4:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_MUSICLIGHT;
				break;
			case 5:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_SPEECH;
				break;
			default:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_NONE;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * Encoder status codes as integers. The high nibble groups them: 0x002x are handle and config
	 * errors, 0x004x are initialization errors, 0x0060 is an encode error and 0x0080 is end of
	 * input.
	 */
	public enum AACENC_ERROR {
		/** All fine. */
		AACENC_OK(0x0000),
		/** Invalid handle. */
		AACENC_INVALID_HANDLE(0x0020),
		/** Memory allocation error. */
		AACENC_MEMORY_ERROR(0x0021),
		/** Unsupported parameter. */
		AACENC_UNSUPPORTED_PARAMETER(0x0022),
		/** Invalid config. */
		AACENC_INVALID_CONFIG(0x0023),
		/** Initialization error. */
		AACENC_INIT_ERROR(0x0040),
		/** AAC library initialization error. */
		AACENC_INIT_AAC_ERROR(0x0041),
		/** SBR library initialization error. */
		AACENC_INIT_SBR_ERROR(0x0042),
		/** Transport library initialization error. */
		AACENC_INIT_TP_ERROR(0x0043),
		/** Metadata library initialization error. */
		AACENC_INIT_META_ERROR(0x0044),
		/** Encoding error. */
		AACENC_ENCODE_ERROR(0x0060),
		/** End of file reached. */
		AACENC_ENCODE_EOF(0x0080);
		
		private int value;
		
		private AACENC_ERROR(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Unknown codes map to AACENC_OK, so a native error code missing from the switch below
		 * reads as success. Add new codes here whenever a constant is added above.
		 */
		public static AACENC_ERROR valueOf(int val) {
			AACENC_ERROR reVal;
			switch(val) {
			case 0x0000:
				reVal = AACENC_ERROR.AACENC_OK;
				break;
			case 0x0020:
				reVal = AACENC_ERROR.AACENC_INVALID_HANDLE;
				break;
			case 0x0021:
				reVal = AACENC_ERROR.AACENC_MEMORY_ERROR;
				break;
			case 0x0022:
				reVal = AACENC_ERROR.AACENC_UNSUPPORTED_PARAMETER;
				break;
			case 0x0023:
				reVal = AACENC_ERROR.AACENC_INVALID_CONFIG;
				break;
			case 0x0040:
				reVal = AACENC_ERROR.AACENC_INIT_ERROR;
				break;
			case 0x0041:
				reVal = AACENC_ERROR.AACENC_INIT_AAC_ERROR;
				break;
			case 0x0042:
				reVal = AACENC_ERROR.AACENC_INIT_SBR_ERROR;
				break;
			case 0x0043:
				reVal = AACENC_ERROR.AACENC_INIT_TP_ERROR;
				break;
			case 0x0044:
				reVal = AACENC_ERROR.AACENC_INIT_META_ERROR;
				break;
			case 0x0060:
				reVal = AACENC_ERROR.AACENC_ENCODE_ERROR;
				break;
			case 0x0080:
				reVal = AACENC_ERROR.AACENC_ENCODE_EOF;
				break;
			// Falling back to OK rather than throwing means, for example, 0x0030 is reported as
			// success.
			default:
				reVal = AACENC_ERROR.AACENC_OK;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * Control flags as raw integers. AACENC_INIT_ALL (0xFFFF) covers every other flag's bits, for
	 * example 0x2000 & 0xFFFF is non-zero.
	 */
	public enum AACENC_CTRLFLAGS {
		AACENC_INIT_NONE(0x0000),
		AACENC_INIT_CONFIG(0x0001),
		AACENC_INIT_STATES(0x0002),
		AACENC_INIT_TRANSPORT(0x1000),
		AACENC_RESET_INBUFFER(0x2000),
		AACENC_INIT_ALL(0xFFFF);
		
		private int value;
		
		private AACENC_CTRLFLAGS(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Matches whole values only, not bit combinations. A combined mask such as 0x0003
		 * (INIT_CONFIG | INIT_STATES) is not a listed case and falls back to AACENC_INIT_NONE;
		 * pass getValue() results OR-ed as plain ints when combining.
		 */
		public static AACENC_CTRLFLAGS valueOf(int val) {
			AACENC_CTRLFLAGS reVal;
			switch(val) {
			case 0x0000:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_NONE;
				break;
			case 0x0001:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_CONFIG;
				break;
			case 0x0002:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_STATES;
				break;
			case 0x1000:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_TRANSPORT;
				break;
			case 0x2000:
				reVal = AACENC_CTRLFLAGS.AACENC_RESET_INBUFFER;
				break;
			case 0xFFFF:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_ALL;
				break;
			default:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_NONE;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * Buffer identifiers. Values 0 to 2 are named as inputs and 3 to 4 as outputs; the integer is
	 * what crosses the native boundary.
	 */
	public enum AACENC_BufferIdentifier {
		IN_AUDIO_DATA(0),
		IN_ANCILLRY_DATA(1),
		IN_METADATA_SETUP(2),
		OUT_BITSTREAM_DATA(3),
		OUT_AU_SIZES(4);
		
		private int value;
		
		private AACENC_BufferIdentifier(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Unknown identifiers fall back to IN_AUDIO_DATA (0), so a bad value such as 7 is treated
		 * as the audio input buffer.
		 */
		public static AACENC_BufferIdentifier valueOf(int val) {
			AACENC_BufferIdentifier reVal;
			switch (val) {
			case 0:
				reVal = AACENC_BufferIdentifier.IN_AUDIO_DATA;
				break;
			case 1:
				reVal = AACENC_BufferIdentifier.IN_ANCILLRY_DATA;
				break;
			case 2:
				reVal = AACENC_BufferIdentifier.IN_METADATA_SETUP;
				break;
			case 3:
				reVal = AACENC_BufferIdentifier.OUT_BITSTREAM_DATA;
				break;
			case 4:
				reVal = AACENC_BufferIdentifier.OUT_AU_SIZES;
				break;
			default:
				reVal = AACENC_BufferIdentifier.IN_AUDIO_DATA;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * These parameters are for configuration of the decoder.
	 */
	public enum AACDEC_PARAM {
		/** Defines if all output channels are interleaved to one output buffer. */
		AAC_PCM_OUTPUT_INTERLEAVED(0),
		
		AAC_PCM_OUTPUT_CHANNELS(1),
		
		AAC_PCM_DUAL_CHANNEL_OUTPUT_MODE(2),
		
		AAC_PCM_OUTPUT_CHANNEL_MAPPING(3),
		
		/**
		 * Parameter codes are grouped in blocks of 256. 256 is concealment, 512 to 515 are DRC,
		 * 768 is QMF, 1280 is MPEG Surround and 1539 is 0x603 in the transport block.
		 */
		AAC_CONCEAL_METHOD(256),
		
		AAC_DRC_BOOST_FACTOR(512),
		AAC_DRC_ATTENUATION_FACTOR(513),
		AAC_DRC_REFERENCE_LEVEL(514),
		AAC_DRC_HEAVY_COMPRESSION(515),
		
		AAC_QMF_LOWPOWER(768),
		
		AAC_MPEGS_ENABLE(1280),
		
		AAC_TPDEC_CLEAR_BUFFER(1539);
		
		private int value;
		
		private AACDEC_PARAM(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Unknown codes fall back to AAC_PCM_OUTPUT_INTERLEAVED (0). Each case must stay equal to
		 * the constant's value above, or a round trip through getValue() and valueOf() returns a
		 * different constant.
		 */
		public static AACDEC_PARAM valueOf(int val) {
			AACDEC_PARAM reVal;
			switch (val) {
			case 0:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_INTERLEAVED;
				break;
			case 1:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_CHANNELS;
				break;
			case 2:
				reVal = AACDEC_PARAM.AAC_PCM_DUAL_CHANNEL_OUTPUT_MODE;
				break;
			case 3:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_CHANNEL_MAPPING;
				break;
			case 256:
				reVal = AACDEC_PARAM.AAC_CONCEAL_METHOD;
				break;
			case 512:
				reVal = AACDEC_PARAM.AAC_DRC_BOOST_FACTOR;
				break;
			case 513:
				reVal = AACDEC_PARAM.AAC_DRC_ATTENUATION_FACTOR;
				break;
			case 514:
				reVal = AACDEC_PARAM.AAC_DRC_REFERENCE_LEVEL;
				break;
			case 515:
				reVal = AACDEC_PARAM.AAC_DRC_HEAVY_COMPRESSION;
				break;
			case 768:
				reVal = AACDEC_PARAM.AAC_QMF_LOWPOWER;
				break;
			case 1280:
				reVal = AACDEC_PARAM.AAC_MPEGS_ENABLE;
				break;
			case 1539:
				reVal = AACDEC_PARAM.AAC_TPDEC_CLEAR_BUFFER;
				break;
			default:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_INTERLEAVED;
				break;
			}
			return reVal;
		}
	}

}
