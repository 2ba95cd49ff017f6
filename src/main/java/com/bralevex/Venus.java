/*
 * Exposes the venusjni native library to Java: native methods for logging, audio denoising and
 * face detection, plus the int constants and plain data classes for their inputs and results. The
 * int that a create or init method returns is the handle that the matching apply, reset and
 * destroy methods take, so a handle is created once, used for any number of apply calls, then
 * destroyed. Data classes carry only public fields, with each array's count stored beside it.
 * logCallbackFunc forwards a log string to the listener held in a static field, if one is set.
 */
package com.bralevex;

import android.content.res.AssetManager;

public class Venus {


    static {
        // Runs once, when the class is first initialized. A missing library only prints a stack
        // trace, so the class still loads and the failure shows up later as an
        // UnsatisfiedLinkError from the first native call.
        try {
            System.loadLibrary("venusjni");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Two numberings: Gesture_ runs 0 to 5, with Gesture_TYPE_MAX = 6 one past the last, then
     * 21–22 and 31–33. VN_GestureType_ runs without gaps from 36 to 51, so the two sets never
     * share a value.
     */
    public static final int Gesture_Unknow  = 0;
    public static final int Gesture_V         = 1;
    public static final int Gesture_ThumbUp   = 2;
    public static final int Gesture_OneHandHeart   = 3;
    public static final int Gesture_Lift  = 4;
    public static final int Gesture_TwoHandHeart  = 5;
    public static final int Gesture_TYPE_MAX       = 6;
    public static final int Gesture_Palm = 21;
    public static final int Gesture_ZuoYi = 22;
    public static final int VN_GestureType_Unknow = 36;
    public static final int VN_GestureType_V = 37;
    public static final int VN_GestureType_ThumbUp = 38;
    public static final int VN_GestureType_OneHandHeart = 39;
        public static final int VN_GestureType_Spiderman = 40;
        public static final int VN_GestureType_Lift = 41;///星辰大海
    public static final int VN_GestureType_666 = 42;
        public static final int VN_GestureType_TwoHandHeart = 43;
        public static final int VN_GestureType_ZuoYi = 44;///作揖
        public static final int VN_GestureType_PalmOpen = 45;///手掌朝上打开
    public static final int VN_GestureType_PalmTogether = 46;////双掌合拢
    public static final int VN_GestureType_OK = 47;
    public static final int VN_GestureType_Pistol = 48;
    public static final int VN_GestureType_FingerIndex = 49;
    public static final int VN_GestureType_Fist = 50;
    public static final int VN_GestureType_ILoveYou = 51;
    public static final int Gesture_PalmClose = 31;
    public static final int Gesture_PalmOpen = 32;
    public static final int Gesture_PalmTogether = 33;


    // 无效句柄
    public static final int VN_INVALID_HANDLE    = 0;

    // 成功
    public static final int VN_Result_Success     = 0;
    // 执行失败
    public static final int VN_Result_Failed      = 1;
    // 句柄没有初始化
    public static final int VN_Result_NotInit     = 2;
    // 输入数据错误，比如输入非法的指针、文件路径等
    public static final int VN_Result_InvalidInput= 3;

    /**
     * Info, Warn, Error and Debug are single bits (1, 2, 4, 8) and can be OR-ed, e.g. Warn | Error
     * = 6; Verbose is -1, which in two's complement has every bit set.
     */
    public static final int VN_LogLevel_Verbose   = -1;
    public static final int VN_LogLevel_Info      = 1 << 0;
    public static final int VN_LogLevel_Warn      = 1 << 1;
    public static final int VN_LogLevel_Error     = 1 << 2;
    public static final int VN_LogLevel_Debug     = 1 << 3;

    /**
     * Non-static inner class used as a namespace; its compile-time constants are read as
     * Venus.VN_Detect_Mode.VN_Detect_Video with no instance needed.
     */
    public class VN_Detect_Mode {
        public static final int VN_Detect_Video = 0; //视频模式
        public static final int VN_Detect_Picture = 1; //图片模式
    }


    public static class VN_BodyFrameDataArr {
        public VN_BodyFrameData[] bodyArr; // 人体
        public int bodyCount; // 人体个数
    }


    public static class VN_BodyFrameData {
        public int type; // 人体类型
        /**
         * Interleaved, so the array holds 2 × bodyPointsCount floats: 17 points use indices 0 to
         * 33, with point i at [2i] and [2i+1].
         */
        public float[] bodyPoints; // 人体得点信息  x,y为一组坐标, (连续存放）
        public int bodyPointsCount; // 人体点个数
        public float[] bodyPointsScore; // 人体每个点的置信度
    }


    public static class VN_GestureFrameDataArr {
        public VN_GestureFrameData[] arr; /* 长度count */////手势信息列表
        public int count; /// 列表长度
    };

    /**
     * 手势信息
     */
    public static class VN_GestureFrameData {
        public float x;
        public float y;
        public float width;  // 检测框的宽
        public float height; // 检测框的高
        public int type;
    }

    /**
     * 图像的信息
     */
    public static class VN_ImageData {
        public byte[] data;  // 图片的数据部分
        public int width;    // 宽
        public int height;   // 高
        public int channel;  // 通道数
    }


    public static class VN_SegmentCacheData {
        public byte[] data;  // 图片的数据部分
        public int bytes;    // 数据大小
        public long timestamp;
    }

    // 按用户实现日志回调
    public interface VN_LogListener {
        void logCallBackFunc(String log);
    }

    //底层回调
    private static void logCallbackFunc(String log) {
        if (mLogListener != null) {
            mLogListener.logCallBackFunc(log);
        }
    }

    private static VN_LogListener mLogListener = null;
    public static native int setLogCallback(VN_LogListener logListener);
    public static native int setLogLevel(int level);
    public static native int getLogLevel();
    private static void setLogListener(VN_LogListener logListener) {
        mLogListener = logListener;
    }

    public static native float[] applyAudioDenoise(int hAudioDenoise,float[] inputAudio);
    /**
     * Two ways to get the denoise handle: from a bundleRootPath string, or from an AssetManager
     * plus a ModelPath. The int returned is the hAudioDenoise that applyAudioDenoise,
     * audioDenoiseResetLSTM and destoryAudioDenoise take.
     */
    public static native int initAudioDenoise(String bundleRootPath);
    public static native int initAudioDenoiseAsset(AssetManager bundleRootPath, String ModelPath);
    public static native int audioDenoiseResetLSTM(int hAudioDenoise);
    public static native int destoryAudioDenoise(int hAudioDenoise);
    public static native long getAddrOfApplyAudioDenoise();

    /**
     * Single bits from 1 to 64, so flags combine: ROTATE_90R | FLIP_H = 2 | 16 = 18. DEFAULT (0)
     * sets no bit, and ERROR (-1) has every bit set, so it is recognized by equality, not by
     * testing a bit.
     */
    public class VN_OrientationFormat {
        public static final int VN_ORIENT_FMT_DEFAULT = 0x0; // 默认方向
        public static final int VN_ORIENT_FMT_ROTATE_90L = (1 << 0);  // 逆时针旋转90度，从横屏变成竖屏左耳朵在上方
        public static final int VN_ORIENT_FMT_ROTATE_90R = (1 << 1);  // 顺时针旋转90度，从横屏变成竖屏右耳朵在上方
        public static final int VN_ORIENT_FMT_ROTATE_180 = (1 << 2);  // 顺时针旋转180度
        public static final int VN_ORIENT_FMT_FLIP_V = (1 << 3);  // 上下镜像翻转
        public static final int VN_ORIENT_FMT_FLIP_H = (1 << 4);  // 左右镜像翻转
        public static final int VN_ORIENT_FMT_ROTATE_360 = (1 << 5);  // 顺时针旋转360度  前后镜头
        public static final int VN_ORIENT_FMT_ROTATE_180L = (1 << 6);  //逆时针旋转180度，从横屏变成竖屏左耳朵在上方 后镜头下左耳在上
        public static final int VN_ORIENT_FMT_ERROR = -1; // 错误方向
    }

    /**
     * A plain enumeration, not bit flags: values overlap as bits, so OR-ing two formats yields a
     * third (YUV420F | YUV420V = 3 = BGRA8888). ERROR = 13 follows the last real format.
     */
    public class VN_PixelFormat {
        public static final int VN_PIX_FMT_UNKNOW = 0;// 未知类型
        public static final int VN_PIX_FMT_YUV420F = 1;// YUV420 FULL RANGE，即YUV中Y的取值范围是0-255
        public static final int VN_PIX_FMT_YUV420V = 2;// YUV420 NOT FULL RANGE，即YUV中Y的取值范围是16-235
        public static final int VN_PIX_FMT_BGRA8888 = 3;// 4通道BGRA8888，即BGRA每个通道占8bits
        public static final int VN_PIX_FMT_RGBA8888 = 4;// 4通道RGBA8888，即RGBA每个通道占8bits
        public static final int VN_PIX_FMT_GRAY8 = 5;// 灰度图，单通道，每个像素占8bits
        public static final int VN_PIX_FMT_NV12 = 6;// NV12格式，和YV12的区别在于UV两个通道交错存储
        public static final int VN_PIX_FMT_NV21 = 7;// NV21格式，和YV12的区别在于VU两个通道交错存储
        public static final int VN_PIX_FMT_BGR888 = 8;// 3通道BGR888，即BGR每个通道占8bits
        public static final int VN_PIX_FMT_RGB888 = 9;// 3通道RGB888，即RGB每个通道占8bits
        public static final int VN_PIX_FMT_GRAY32 = 10;// 单通道单精度灰度图，每个像素占32bits
        public static final int VN_PIX_FMT_CHW_U8 = 11;// CHW分，OpenCV中需要分开每个通道分别转换成单通道图像，如果内存拷贝操作较多，可考虑实现多个GRAY8的合并操作
        public static final int VN_PIX_FMT_CHW_F32 = 12;// CHW分，OpenCV中需要分开每个通道分别转换成单通道图像，如果内存拷贝操作较多，可考虑实现多个GRAY32的合并操作
        public static final int VN_PIX_FMT_ERROR = 13;// 错误类型
    }


    /**
     * Integer corners, so width is right - left: a box from (10, 20) to (110, 70) is 100 wide and
     * 50 high.
     */
    public static class VN_RectHars {
        public int left; // 检测框左上角 x
        public int top;  // 检测框左上角 y
        public int right; // 检测框右下 x
        public int bottom;  // 检测框右下 y
    }


    /**
     * 尽可能贴合图形轮廓的点
     */
    public static class VN_PointF {
        public float x;
        public float y;
    }

    public static class VN_PointI {
        public int x;
        public int y;
    }

    public static class VN_BodyContourFrameDataArr {
        public int bodyCount; // 人体个数
        public VN_BodyContourFrameData[] bodyContourArr; // 人体轮廓结构体
    }


    /* *@param landmarkPoints  1 x, 1 y, 2 x ,2 y, 3 x, 3 y
    *@param  landmarkScores  每个点的置信度
    */
    ///人体轮廓关键点的数据
    public static class VN_BodyContourFrameData {
        /**
         * Four floats. landmarkPoints holds 2 × numLandmarks floats and landmarkScores one per
         * landmark, so 14 landmarks use 28 and 14 entries.
         */
        public float[] bodyRect; /* left,top,right,bottom */   ///左上角点，右下脚点
        public float bodyScores;
        public float[] landmarkPoints;  /* * x[i], y[i]  * index [0, numLandmarks)*/ //每个位置点的像素坐标
        public float[] landmarkScores;
        public int numLandmarks;
    }



    /**
     * The defaults are the identity: no translation or rotation and scale 1, so an untouched
     * instance describes no change.
     */
    public static class VNTransform {
        // 坐标初始化为绕中心点旋转中心点
        public float translateX = 0;
        public float translateY = 0;
        // 旋转角度
        public float rotation = 0;
        // 缩放比例
        public float scale = 1.0f;
    }

    /**
     * Defaults to a 128 × 128 box at (0, 0), so an unset instance still has a nonzero size.
     */
    public static class VN_Rect {
        public float left = 0;
        public float top = 0;
        public float width = 128;
        public float height = 128;
    }



    public static class VN_KCFData {
        /**
         * Eight floats, two per corner: top-left at [0],[1] through bottom-left at [6],[7].
         */
        public float[] kcfBoxPoints; /*左上角，右上脚，右下脚，左下脚*/
    }

    /**
     * Non-static inner class, so it is constructed through a Venus instance (venus.new
     * VN_MobilenetData(...)). The one-argument constructor leaves probability at 0, and updateData
     * never changes costTime.
     */
    public class VN_MobilenetData {
        public VN_MobilenetData(String name) {
            this.name = name;
        }
        public void updateData(String name, int probability)
        {
            this.name = name;
            this.probability = probability;
        }
        public String name;
        public int probability;
        public long costTime;
        public VN_MobilenetData(String name, int probability)
        {
            this.name = name;
            this.probability = probability;
        }
    }

    public static class VN_FaceFrameDataArr {
        public int faceCount;
        public VN_FaceFrameData[] faceItemArr;
    }

    public static class VN_FaceFrameData {
        public float scores;
        public float[] faceRect;       /* left,top,right,bottom */   ///定位
        public float[] faceScores; ////置信度
        /**
         * 2 × faceLandmarksNum floats, with point i at [2i] and [2i+1].
         */
        public float[] facePoints;  /* * x[i], y[i]  * index [0, numLandmarks)*/ //每个位置点的像素坐标
        public int faceLandmarksNum;
    }


    // 创建人像检测句柄
    public static native int createFaceCpu(String model[], int flag);
    // 销毁人像检测句柄
    public static native int destroyFaceCpu(int detect_handle);

    /**
     * Takes a handle from createFaceCpu and a results object allocated by the caller. applyFaceCpu
     * describes the frame by zoomWidth, zoomHeight and zoomStride; applyFaceCpu2 uses image_width,
     * image_height and roate.
     */
    public static native int applyFaceCpu(int detect_handle, int image_mode, long zoomWidth, int zoomHeight, int zoomStride, byte[] image_data, VN_FaceFrameDataArr results);

    public static native int applyFaceCpu2(int detect_handle, int image_mode, int image_width, int image_height, int roate, byte[] image_data, VN_FaceFrameDataArr results);

     // image_mode是人像detect的模式，传VN_Detect_Mode.VN_Detect_Video或VN_Detect_Picture


    public static native void processFaceResult(VN_FaceFrameDataArr results, boolean mirrorFrontImage, int roate);

    public static native void saveFacePoint(String filePath, int width, int height, float[] origPointCoord);
    public static native void readFacePoint(String filePath, VN_FaceFrameDataArr results);

    public static native long getAddrOfApplyVenusFace();

}
