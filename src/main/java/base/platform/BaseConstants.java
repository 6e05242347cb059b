/*
 * Collects the framework's shared codes and settings as constants grouped in nested interfaces and
 * classes, so that code across the program can compare bytes, shorts, ints and strings against one
 * agreed set of values. Most groups are plain code lists whose meaning lies in the code that reads
 * them, and numbers often repeat between groups, so a value only makes sense together with the
 * group it came from. Two nested classes, BaseConfig and Path, also carry non-final static fields
 * that act as program-wide settings, next to string constants whose text repeats the names of
 * several of those fields. BaseConfig fills a lookup table in a static block that ties each entry
 * of DATA_TYPE_NAMES to a code defined in Excel.
 */
package base.platform;

/**
 * Fields declared in an interface are implicitly public, static and final, and the primitive and
 * String ones here are compile-time constants that the compiler copies into each class reading
 * them, so a changed value takes effect only once those classes are recompiled.
 */
public interface BaseConstants
{
    /**
     * 文件类型
     */
    public interface FileName
    {
        /**
         * Each extension includes its leading dot, so it is appended straight to a base name:
         * "map" + PNG_NAME gives "map.png".
         */
        public final static String JPG_NAME = ".jpg";
        public final static String PNG_NAME = ".png";
        public final static String TXT_NAME = ".txt";
        public final static String EXCEL_NAME = ".xls";
        public final static String SPRITE_NAME = ".sprite";
        public final static String MID_NAME = ".mid";
        public final static String MP3_NAME = ".mp3";
        public final static String DATA_NAME = ".data";

    }

    /**
     * rms存储类型
     */
    public static final byte RMS_TYPE_APK = 0;

    public static final byte RMS_TYPE_SD = 1;

    //RMS的数据存到网络上去
    public static final byte RMS_TYPE_NETWORK = 2;

    //文件类型
    public static final byte FILE_TYPE_IN_APK = 0;

    /**
     * The FILE_TYPE_SD_* codes run one above the SD_* storage codes with matching names:
     * FILE_TYPE_SD_ACTIVE is 1 against SD_ACTIVE_NORMAL 0, and FILE_TYPE_SD_BUFFER_VERSION_CONFIG
     * is 3 against SD_BUFFER_VERSION_CONFIG 2, while FILE_TYPE_IN_APK takes 0.
     */
    public static final byte FILE_TYPE_SD_ACTIVE = 1;

    public static final byte FILE_TYPE_SD_BUFFER_NORMAL = 2;

    public static final byte FILE_TYPE_SD_BUFFER_VERSION_CONFIG = 3;

    //存储类型
    public static final byte SD_ACTIVE_NORMAL = 0;

    public static final byte SD_BUFFER_NORMAL = 1;

    public static final byte SD_BUFFER_VERSION_CONFIG = 2;

    public static final byte ZERO=(byte)48;

    /**
     * Minus one lies below every non-negative delay, so it never equals a real delay value.
     */
    public static final byte DELAY_TIME_NOT_DRAW = -1;

    public static final byte DEFAULT_UI_DIS = 10;

    /**
     * -128 is Byte.MIN_VALUE and the same number as LiveType.DEL_SELF and FrameTime.EXIT, so a
     * byte compared against NONE cannot tell those three apart.
     */
    public final static byte NONE= -128;

    public final static byte MAX_QUALITY = -1;

    public static final byte GLOBAL_TYPE_INT = 0;

    public static final byte GLOBAL_TYPE_INT_ARRAY = 1;

    public static final byte IMG_TYPE_IMG_PNG = 0;

    public static final byte IMG_TYPE_SPX_PNG = 1;

    public static final byte IMG_TYPE_BUF_IMG = 2;

    public static final byte IMG_TYPE_IMG_JPG = 3;

    public static final byte IMG_TYPE_SPX_JPG = 4;

    public final static String RMS_NAME = "TowerShooterRMS";

    //日志类型 文件操作
    public static final byte FILE_OPERATE_ADD = 1;

    /**
     * The FILE_OPERATE_* codes are not in declaration order: delete is 0, add 1, modify 2 and
     * deleting a directory -1.
     */
    public static final byte FILE_OPERATE_DEL = 0;

    public static final byte FILE_OPERATE_MOD = 2;

    public static final byte FILE_OPERATE_DEL_DIR = -1;

    public interface CollideType
    {
        /**
         * The four collide types take 0 to 3, exactly the valid indexes of Color.COLLIDE_COLOR.
         */
        public static final byte MAP_COLLIDE = 0;

        //被攻击碰撞
        public static final byte BE_HIT_COLLIDE = 1;

        //可攻击判断碰撞
        public static final byte CAN_ATTACK = 2;

        //攻击碰撞
        public static final byte ATTACK_COLLIDE = 3;
    }

    public interface CollideDirction
    {
        /**
         * LEFE, RIGHT, UP and DOWN count 0 to 3 in that order, while Direction orders its *_BIT
         * values left, up, right, down, so the two sets cannot stand in for each other: RIGHT is 1
         * here but Direction.RIGHT_BIT is 2.
         */
        public static final byte LEFE = 0;

        public static final byte RIGHT = 1;

        public static final byte UP = 2;

        public static final byte DOWN = 3;
    }

    public interface AreaType
    {
        /**
         * The non-negative area types run 0 to 4, and HIT_AREA and VIEW_AREA take -1 and -2,
         * outside that run.
         */
        public static final byte MAP_COLLIDE_AREA = 0;

        public static final byte BE_HIT_AREA = 1;

        public static final byte ATTACK_AREA = 2;

        public static final byte INPUT_AREA = 3;

        public static final byte SEARCH_AREA = 4;

        public static final byte HIT_AREA = -1;

        public static final byte VIEW_AREA = -2;
    }

    /**
     * Holds a bare name with no slash or extension; BaseConfig.EXCEL_PATH_CONFIG starts from this
     * value.
     */
    public static final String CONFIG_TXT = "config";

    //运行错误
    public static final String PRINT_ERROR = "tower: error: ";

    //警告
    public static final String PRINT_WARNING = "tower: warning: ";

    /**
     * PRINT_ERROR and PRINT_WARNING above both begin with this same text, so output tagged with
     * any of the three starts alike.
     */
    public static final String PRINT_SIGN = "tower: ";

    public static final String DIR_LINE = "/";

    /**
     * The value is DIR_LINE written twice, so joining two parts with it puts two slashes between
     * them.
     */
    public static final String SD_DIR_LINE = "//";

    /**
     * The four-letter text "null", not a null reference, so it can be compared with equals and
     * written out like any other string.
     */
    public static final String STRING_NONE = "null";

    /**
     * A separator with a space on each side; splitting "a = b" on the bare CharConsts.EQUALS
     * instead leaves "a " and " b" with the spaces kept.
     */
    public static final String READ_TXT_EQUALS = " = ";


    public interface AlignType
    {
        //左对齐或top对齐
        public static final byte ALIGN_TYPE_LEFT_OR_TOP = 0;

        //中间对齐
        public static final byte ALIGN_TYPE_MIDDLE = 1;

        //右对齐或底对齐
        public static final byte ALIGN_TYPE_RIGHT_OR_BOTTOM = 2;
    }

    //变量类型
    public interface VariableType
    {
        /**
         * The codes start at 1, so 0 is none of the three types.
         */
        public static final byte SHORT = 1;

        public static final byte INT = 2;

        public static final byte FLOAT = 3;
    }

    //碰撞方向
    public interface Direction
    {
        /**
         * HORIZONTAL and VERTICAL reuse 0 and 1, the same numbers as LEFT_BIT and UP_BIT in this
         * group, so the meaning of a value depends on which field it is compared with.
         */
        public static final byte HORIZONTAL = 0;

        public static final byte VERTICAL = 1;

        /**
         * Taken as shift counts, 1 << LEFT_BIT, UP_BIT, RIGHT_BIT and DOWN_BIT give 1, 2, 4 and 8,
         * four separate bits that can be combined in one value.
         */
        public static final byte LEFT_BIT = 0;

        public static final byte UP_BIT = 1;

        public static final byte RIGHT_BIT = 2;

        public static final byte DOWN_BIT = 3;

        /**
         * RANDOM, at -3, lies below DEFAULT_DIS_ANGLE 0 and outside the 0 to MAX_ANGLE range, so
         * it can never equal an angle within that range.
         */
        public static final short MAX_ANGLE = 360;

        public static final short DEFAULT_DIS_ANGLE = 0;

        public static final byte RANDOM = -3;
    }

    //点类型
    public interface InputType
    {
        public static final byte PRESS_DOWN = 0;

        public static final byte PRESS_UP = 1;

        public static final byte PRESS_MOVE = 2;
    }

    /**
     * These carry the same numbers as InputType: POINT_TYPE_DOWN, POINT_TYPE_UP and
     * POINT_TYPE_DRAG equal PRESS_DOWN 0, PRESS_UP 1 and PRESS_MOVE 2, so a value from one set
     * compares equal to the matching name in the other.
     */
    public interface PointerAbout
    {
        public static final byte POINT_TYPE_DOWN = 0;

        public static final byte POINT_TYPE_UP = 1;

        public static final byte POINT_TYPE_DRAG = 2;
    }

    public interface CharConsts{
        public static final char TAB = '\t';

        public static final char BLANK = ' ';

        public static final char EQUALS = '=';

        public static final char POINT = '.';

        public static final char MINUS = '-';

        //系统换行
        public static final char READ_TXT_NEW_LINE = '\r';

        /**
         * Holds the same carriage return as READ_TXT_NEW_LINE, just as TAB_FLAG and BLANK_FLAG
         * repeat TAB and BLANK; BaseConfig.NEW_LINE_STR is a line feed, a different character.
         */
        public static final char READ_TXT_NEW_LINE_FLAG = '\r';

        public static final char TAB_FLAG = '\t';

        public static final char BLANK_FLAG = ' ';

        //直接 填图 标志
        public static final char IMG_FLAG = '^';
    }

    public interface KeyCode
    {
        /**
         * Every code in this group is distinct, so all of them can label one switch; the digit
         * keys run in order from 7 to 16, so KEY_0 + n gives the code for digit n, for example
         * KEY_0 + 5 = 12 = KEY_5.
         */
        public static final int KEY_DOWN = 20;

        public static final int KEY_RIGHT = 22;

        public static final int KEY_LEFT = 21;

        public static final int KEY_SELECT = 23;

        public static final int KEY_0 = 7;

        public static final int KEY_1 = 8;

        public static final int KEY_2 = 9;

        public static final int KEY_3 = 10;

        public static final int KEY_4 = 11;

        public static final int KEY_5 = 12;

        public static final int KEY_6 = 13;

        public static final int KEY_7 = 14;

        public static final int KEY_8 = 15;

        public static final int KEY_9 = 16;

        public static final int KEY_STAR = 17;

        public static final int KEY_JING = 67;

        public static final int HOME = 3;

        public static final int KEY_UP = 19;

        public static final int VOLUME_DOWN = 25;

        public static final int VOLUME_UP = 24;

        public static final int MENU = 82;

        public static final int SYSTEM = 63;

        public static final int SEARCH = 84;

        public static final int BACK = 4;

        public static final int CALL = 5;
    }

    //数据源类型
    public interface DataSourceType
    {
        /**
         * OUT_PARAM is 10, so the codes 1 to 9 are not assigned in this group.
         */
        public static final byte CONSTANTS = 0;

        public static final byte OUT_PARAM = 10;
    }

    public interface LiveType
    {
        //用于初始化数据
        public static final byte INIT = -126;

        //用于对象删除内部使用
        public static final byte ALREADY_DEL = -127;

        /**
         * DEL_SELF, ALREADY_DEL and INIT take -128, -127 and -126, the three lowest byte values,
         * well below the ordinary states ABS_SLEEP -2, SLEEP -1, HIDE 0 and NORMAL 1.
         */
        public static final byte DEL_SELF = -128;

        public static final byte HIDE = 0;

        public static final byte SLEEP = -1;

        public static final byte NORMAL = 1;

        public static final byte ABS_SLEEP = -2;
    }

    //事件类型
    public interface EventType
    {
        //无事件
        public static final byte OUT_EVENT = -1;
    }

    public interface LoadingAbout
    {
        public static final byte CLOSE_LOADING = 0;

        public static final byte OPEN_LOADING = 1;

        public static final byte ADD_ROOT_WINDOW = 3;
    }

    public interface BaseWindow{
        /**
         * In value, 1 equals ObjInterruptType.INPUT_BIT_VALUE and 3 equals INPUT_BIT_VALUE |
         * LOGIC_BIT_VALUE, while 101 below is not a mix of those three bits, whose full set makes
         * 7.
         */
        public static final byte WINDOW_STOP_PARRENT_ONLY_INPUT = 1;

        //stop all
        public static final byte WINDOW_STOP_PARRENT_ALL = 101;

        public static final byte WINDOW_STOP_PARRENT_INPUT_AND_LOGIC = 3;
    }

    //class id
    public interface ClassId{
        /**
         * Ids fall into numeric bands: draw 20 to 32, logic 40 to 52, input 60 and 61, events 120
         * to 146 and 200 to 231, values 300 to 305, and tile data 400. Apart from INPUT_BASE and
         * INTPUT_BASE_POINT, which share 60, every id here is distinct.
         */
        public static final short BASE_OBJ =0x00;

        public static final short STATE_BASE = 100;

        public static final short INPUT_BASE = 60;

        /**
         * Has the same value as INPUT_BASE, so the two names cannot be told apart by value.
         */
        public static final short INTPUT_BASE_POINT = 60;

        public static final short INPUT_DRAG= 61;
        public static final short TXT_STROKE = 103;
        public static final short PARAM_SEND_REPLACE_BOTH_AREA = 106;
        public static final short PARAM_SEND_ATTACK_BE_HIT_CROSS_AREA = 107;
        public static final short PARAM_SEND_SOME_PARAMS = 108;
        public static final short PARAM_SEND_COLLIDE_TARGET = 109;
        public static final short PARAM_SEND_COLLIDE_TARGET_XY = 110;
        public static final short HIT_OBJ = 105;

        public static final short BOUNDLE_OBJ = 90;
        public static final short BOUNDLE_OBJ_LIST = 91;
        public static final short EXTENDS_PARAM = 75;
        public static final short EVENT_SYSTEM = 201;
        public static final short EVENT_NETWORK = 202;
        public static final short GLOBAL_INT = 76;
        public static final short GLOBAL_INT_ARRAY = 77;
        public static final short GLOBAL_LONG = 78;

        public static final short EVENT_SYSTEM_FRAME_TIME = 200;
        public static final short EVENT_NEW_THREAD = 230;

        //event
        public static final short EVENT_LATER = 231;
        public static final short EVENT_CHANGE_STATE = 120;

        public static final short EVENT_OPERATE_OBJ_OUTSIDE = 122;
        public static final short EVENT_SET_SPX_ACTION = 121;

        public static final short EVENT_ADD_CHILDS = 123;
        public static final short EVENT_DEL_CHILDS = 124;
        public static final short EVENT_SET_GLOBAL_VALUE = 125;
        public static final short EVENT_MANY = 127;
        public static final short EVENT_SET_BASE_PARAM = 128;

        public static final short EVENT_SEARCH_COLLIDE_BY_SIDE = 129;
        public static final short EVENT_REPLACE_WHEN_COLLIDE = 130;
        public static final short EVENT_ADD_LOGIC = 131;
        public static final short EVENT_SET_EXTENDS_PARAM = 132;

        public static final short EVENT_SET_TARGET = 133;
        //park to new list
        public static final short EVENT_ADD_TO_SLEEP_LIST = 134;
        public static final short EVENT_DO_DRAW_ACTION = 135;
        public static final short EVENT_OPERATE_OBJ_LIST_BY_SIDE = 136;
        public static final short EVENT_OBJ_JUDGE_TILE_COLLIDE = 137;
        public static final short EVENT_SET_CLIP = 138;
        public static final short EVENT_SET_TARGET_POINTS = 139;
        public static final short EVENT_INIT_TILE_DATA = 140;
        public static final short EVENT_OPERATE_OBJ_LIST_OUTSIDE = 141;
        public static final short EVENT_SET_PARENT = 142;
        public static final short EVENT_SET_PERCENT_DRAW_ACTION = 143;
        public static final short EVENT_CONDITION = 126;
        public static final short EVENT_SET_EXTENDS_OBJ = 146;

        //logic
        public static final short LOGIC_SPX_UPDATE = 40;
        public static final short LOGIC_NORMAL_MOVE = 41;
        public static final short LOGIC_ALPHA = 42;
        public static final short LOGIC_SCALE = 43;
        public static final short LOGIC_SCROLL = 44;
        public static final short LOGIC_SCROLL_TARGET = 45;
        public static final short LOGIC_TIMER = 46;
        public static final short LOGIC_SEARCH_ATTACK_BY_SIDE = 47;
        public static final short LOGIC_BY_SPX_FRAME = 48;
        public static final short LOGIC_ANGLE_MOVE = 49;
        public static final short LOGIC_TARGET_POINT_MOVE = 50;
        public static final short LOGIC_ROTATE = 51;
        public static final short LOGIC_TARGET_OBJ_MOVE = 52;

        //draw
        public static final short DRAW_RECT = 20;
        public static final short DRAW_CIRCLE = 21;
        public static final short DRAW_IMG = 22;
        public static final short DRAW_SPX = 23;
        public static final short DRAW_MULTIPLE = 24;
        public static final short DRAW_NUMBER = 25;
        public static final short DRAW_PERCENT_NOT_USE = 26;
        public static final short DRAW_STRING = 27;
        public static final short DRAW_TILE = 28;
        public static final short DRAW_SCALE_CONNECT_OBJ_LIST = 29;
        public static final short DRAW_PERCENT_DRAW = 30;
        public static final short DRAW_SNAP = 31;
        public static final short DRAW_OVAL = 32;

        public static final short RECT_NORMAL_SHORT = 80;
        public static final short RECT_CIRCLE_SHORT = 81;
        public static final short RECT_TILE_SHORT = 82;

        //数据
        public static final short TILE_DATA = 400;

        //values
        //常量的 不会改变
        public static final short OBJ_VALUE = 300;

        //静态值 global value
        public static final short GLOBAL_VALUE = 301;

        //节点不同操作得到不一样的值 不可设置
        public static final short CACULATE_RANDOM_MIN_MAX    = 302;//获取随机值
        public static final short CACULATE_NORMAL = 303;//加减乘除数学或逻辑运算
        public static final short CACULATE_GET_ANGLE_FROM_TWO_POINTS = 304;
        public static final short CACULATE_GET_DIS_FROM_TWO_POINTS = 305;
    }

    //logic param
    public interface ObjBaseParams{
        /**
         * Indexes 0 to 28, then 30 and 31 and TILE_DATA 50, name single object parameters, while
         * area bounds use higher bands: VIEW_* 80 to 87, MAP_AREA_* 100 to 105, BE_HIT_AREA_* 120
         * to 123 and JUDGE_ATTACK_AREA_* 140 to 143.
         */
        public static final short CLASS_ID = 0;

        public static final short PAGE_ID = 1;

        public static final short ROW_ID = 2;

        public static final short FIND_ID = 3;

        public static final short SIDE_ID = 4;

        public static final short CUR_STATE_INDEX = 5;

        public static final short CUR_LIVE_STATE = 6;

        public static final short CUR_X = 7;

        public static final short CUR_Y = 8;

        public static final short PRE_X = 9;

        public static final short PRE_Y = 10;

        public static final short WALK_X = 11;

        public static final short WALK_Y = 12;

        public static final short QUALITY = 13;

        public static final short DELAY = 14;

        public static final short ANGLE = 15;

        public static final short TARGET_X = 16;

        public static final short TARGET_Y = 17;

        public static final short ALPHA = 18;

        public static final short SCALE_X = 19;

        public static final short ROTATE_ANGLE = 20;

        public static final short DIS_X = 21;

        public static final short DIS_Y = 22;

        public static final short SCALE_Y = 23;

        public static final short REFRESH_TYPE = 24;

        public static final short ROTATE_DIS_X_PERCENT = 25;

        public static final short ROTATE_DIS_Y_PERCENT = 26;

        public static final short SCALE_DIS_X_PERCENT = 27;

        public static final short SCALE_DIS_Y_PERCENT = 28;

        public static final short CAMERA_OBJ_ID = 30;

        public static final short CAMERA_PERCENT = 31;

        /**
         * The MAP_AREA_* values do not follow declaration order: X 100, Y 101, R 102, B 103, W
         * 104, H 105, so the right and bottom edges come before width and height, the same X, Y,
         * R, B, W, H order the VIEW_* values use from 80.
         */
        public static final short MAP_AREA_X = 100;

        public static final short MAP_AREA_Y = 101;
        public static final short MAP_AREA_B = 103;

        public static final short MAP_AREA_H = 105;

        public static final short MAP_AREA_R = 102;
        public static final short MAP_AREA_W = 104;

        public static final short BE_HIT_AREA_X = 120;

        public static final short BE_HIT_AREA_Y = 121;

        public static final short BE_HIT_AREA_W = 122;

        public static final short BE_HIT_AREA_H = 123;

        public static final short JUDGE_ATTACK_AREA_X = 140;

        public static final short JUDGE_ATTACK_AREA_Y = 141;

        public static final short JUDGE_ATTACK_AREA_W = 142;

        public static final short JUDGE_ATTACK_AREA_H = 143;

        public static final short VIEW_X = 80;

        public static final short VIEW_Y = 81;
        public static final short VIEW_R = 82;

        public static final short VIEW_B = 83;

        public static final short VIEW_W = 84;

        public static final short VIEW_H = 85;

        public static final short VIEW_CENTER_X = 86;

        public static final short VIEW_CENTER_Y = 87;

        /**
         * The name TILE_DATA is shared with ClassId.TILE_DATA, which is 400. A class that
         * implements both nested interfaces and uses the simple name TILE_DATA gets an
         * ambiguous-reference compile error, so the interface must be named.
         */
        public static final short TILE_DATA = 50;
    }

    //系统变量
    public interface SystemParamType
    {
        /**
         * Values repeat within this group: POINTER and POINTER_X are 0, FRAME_TIME and POINTER_Y
         * are 1, CURRENT_SYSTEM_TIME and POINTER_FIRST_DIS_X are 2, MEMORY and POINTER_FIRST_DIS_Y
         * are 3, SCREEN_PIX and POINTER_LAST_DIS_X are 4, so the meaning of a value depends on
         * which of the two lists it was taken from.
         */
        public static final byte POINTER = 0;

        public static final byte POINTER_X = 0;

        public static final byte POINTER_Y = 1;

        public static final byte POINTER_FIRST_DIS_X = 2;

        public static final byte POINTER_FIRST_DIS_Y = 3;

        public static final byte POINTER_LAST_DIS_X = 4;

        public static final byte POINTER_LAST_DIS_Y = 5;

        public static final byte FRAME_TIME = 1;

        public static final byte SCREEN_PIX = 4;

        public static final byte CURRENT_SYSTEM_TIME = 2;

        public static final byte MEMORY = 3;
    }

    //定义矩阵 旋转 或者 缩放
    public interface MatrixProperty
    {
        public static final byte ROTATE = 0;

        public static final byte SCALE = 1;
    }

    public interface Color
    {
        /**
         * 255 is the largest 8-bit alpha; it is held in a short because a signed byte stops at
         * 127.
         */
        public static final short ALPHA_NOT_THROUGH = 255;

        public static final int NONE = 0;

        /**
         * Colours are packed as 0xAARRGGBB, the layout these hex values follow. As signed ints,
         * WHITE equals -1 and BLACK is also negative, and NONE, at 0, has an alpha of 0.
         */
        public static final int WHITE = 0xFFFFFFFF;

        public static final int BLACK = 0XFF000000;

        public static final int BLUE = 0XFF0000FF;

        public static final int RED = 0XFFFF0000;

        public static final int GREEN = 0XFF00FF00;

        /**
         * Has four entries, so indexes 0 to 3 are valid, the same range as the CollideType codes.
         */
        public static final int[] COLLIDE_COLOR = {WHITE, BLUE, GREEN, RED};
    }

    /**
     * As a member of an interface this class is implicitly public and static. Unlike the
     * interfaces, it holds non-final static fields shared by the whole program, and any code can
     * overwrite them, so their values at a given moment depend on what has already run.
     */
    public class BaseConfig
    {
        public static String PACKAGE_NAME = "base.";

        /**
         * Stays null until assigned, so string concatenation with it before then yields the text
         * "null" in the result.
         */
        public static String SD_CARD_PATH = null;

        /**
         * Built with DIR_LINE, so it reads "project/" and ends in a slash ready for a following
         * name; SD_CONFIG_PATH likewise ends in "/".
         */
        public static String SD_DIR = "project" + DIR_LINE;

        public static String SD_CONFIG_PATH = "config" + DIR_LINE;

        public static final String SD_ACTIVE_DIR = "active/";

        public static final String SD_BUFFER_DIR = "buffer/";

        /**
         * Ends in a slash, so a file name such as NETWORK_VERSION_CONFIG is appended directly.
         */
        public static String NETWORK_DIR = "http://203.0.113.10/android/game/";

        public static final String NETWORK_VERSION_CONFIG = "versionConfig.xls";

        /**
         * Holds the text "EXCEL_PATH", which matches the name of Path.EXCEL_PATH; these *_NAME
         * strings are names, not the paths or sizes themselves.
         */
        public static final String EXCEL_PATH_NAME = "EXCEL_PATH";

        public static final String SOUND_PATH_NAME = "SOUND_PATH_NAME";

        public static final String IMG_PATH_NAME = "IMG_PATH_NAME";

        public static final String DATA_PATH_NAME = "DATA_PATH";

        public static final String SPX_PATH_NAME = "SPX_PATH_NAME";

        public static final String SCREEN_W_NAME = "SCREEN_W";

        public static final String SCREEN_H_NAME = "SCREEN_H";

        //开始读取行
        public static final String START_ROWS_NAME = "START_ROWS";

        //最大矩形边数
        public static final String MAX_SIDE_NUM_NAME = "MAX_SIDE_NUM";

        //开始读取列
        public static final String START_COLS_NAME = "START_COLS";

        //是否横屏
        public static final String IS_LANDSCAPE_NAME = "IS_LANDSCAPE";

        public static short SD_DIS = 1000;

        /**
         * Upper-case spellings of the same types as DATA_TYPE_NAMES, entry for entry, with an
         * underscore before the A, B or C suffix; both arrays have 36 entries.
         */
        public static final String[] DATA_NAMES = {"STRING", "BYTE", "SHORT", "INT", "FLOAT", "BYTE[]", "SHORT[]", "INT[]", "FLOAT[]",
                "BYTE[][]", "SHORT[][]", "INT[][]", "FLOAT[][]", "SHORT[][][]", "INT[][][]", "SHORT_A", "INT_A",
                "FLOAT_A", "SHORT_A[]", "FLOAT_A[]", "SHORT_A[][]", "FLOAT_A[][]", "SHORT_B[]", "FLOAT_B[]",
                "SHORT_B[][]", "FLOAT_B[][]", "SHORT_C", "INT_C", "SHORT_C[]", "INT_C[]", "FLOAT_C[]", "SHORT_C[][]",
                "INT_C[][]", "FLOAT_C[][]", "SHORT_C[][][]", "INT_C[][][]"};
        /**
         * 数据类型关键字
         */
        public static String[] DATA_TYPE_NAMES = {"string", "byte", "short", "int", "float", "byte[]", "short[]", "int[]",
                "float[]", "byte[][]", "short[][]", "int[][]", "float[][]", "short[][][]", "int[][][]", "shortA", "intA",
                "floatA", "shortA[]", "floatA[]", "shortA[][]", "floatA[][]", "shortB[]", "floatB[]", "shortB[][]",
                "floatB[][]", "shortC", "intC", "shortC[]", "intC[]", "floatC[]", "shortC[][]", "intC[][]",
                "floatC[][]", "shortC[][][]", "intC[][][]"};
        /**
         * 数据类型
         */
        public static final byte[] DATA_TYPE = new byte[DATA_TYPE_NAMES.length];

        /**
         * Static initialisers run in textual order, so DATA_TYPE_NAMES must stay declared before
         * DATA_TYPE, whose length is read from it. With 36 names, DATA_TYPE has slots 0 to 35 and
         * this block writes slots 1 to 35; fewer names would make a write run past the end and
         * fail class initialisation. Because DATA_TYPE_NAMES is not final, assigning it a new
         * array later leaves DATA_TYPE at its original size and codes.
         */
        static
        {
            // Each slot holds the Excel.DATA_TYPE_* code for the name at the same index of
            // DATA_TYPE_NAMES. Slot 0, for "string", keeps the array default 0, which equals
            // Excel.DATA_TYPE_STRING. For example, "int[]" sits at index 7, and DATA_TYPE[7] is
            // 13, Excel.DATA_TYPE_INT_ARRAY.
            DATA_TYPE[1] = 1;
            DATA_TYPE[2] = 2;
            DATA_TYPE[3] = 3;
            DATA_TYPE[4] = 5;
            DATA_TYPE[5] = 11;
            DATA_TYPE[6] = 12;
            DATA_TYPE[7] = 13;
            DATA_TYPE[8] = 15;
            // For the plain types the codes follow a pattern: the ones digit gives the element
            // type (1 byte, 2 short, 3 int, 5 float) and the tens digit the number of array
            // levels, so short[][] is 22 and int[][][] is 33.
            DATA_TYPE[9] = 21;
            DATA_TYPE[10] = 22;
            DATA_TYPE[11] = 23;
            DATA_TYPE[12] = 25;
            DATA_TYPE[13] = 32;
            DATA_TYPE[14] = 33;
            DATA_TYPE[15] = 51;
            DATA_TYPE[16] = 52;
            DATA_TYPE[17] = 53;
            DATA_TYPE[18] = 56;
            DATA_TYPE[19] = 58;
            DATA_TYPE[20] = 61;
            DATA_TYPE[21] = 63;
            DATA_TYPE[22] = 71;
            DATA_TYPE[23] = 73;
            DATA_TYPE[24] = 76;
            DATA_TYPE[25] = 78;
            DATA_TYPE[26] = 81;
            DATA_TYPE[27] = 82;
            DATA_TYPE[28] = 83;
            DATA_TYPE[29] = 84;
            DATA_TYPE[30] = 85;
            DATA_TYPE[31] = 86;
            DATA_TYPE[32] = 87;
            DATA_TYPE[33] = 88;
            DATA_TYPE[34] = 90;
            DATA_TYPE[35] = 91;
        }

        /**
         * Starts as CONFIG_TXT, the bare "config", and can be reassigned since it is not final.
         */
        public static String EXCEL_PATH_CONFIG = CONFIG_TXT;//配置文件路径

        public static final String PARAM_NAME_DEFAULT_FRAME_TIME_NAME = "DEFAULT_FRAME_TIME";

        public static final String PARAM_NAME_IS_FINAL_MODE = "IS_FINAL_MODE";

        public static String PARAM_NAME_EXCEL_PATH_CONFIG = "CONFIG_PATH";//存储配置路径

        /**
         * 1000 / 30 is integer division, so the value is 33, which fits in a byte; 30 frames of 33
         * ms take 990 ms, not a full second.
         */
        public static final byte DEFAULT_FRAME_TIME = 1000 / 30;

        public static String SEPARATED_ARRAY = ";";

        public static final String FLAG_C = "c";

        public static final String FLAG_POINT = ".";

        /**
         * Holds the same "^" as CharConsts.IMG_FLAG, and the start and end markers are equal, so a
         * marked span opens and closes with the same text; the SPECIAL_STR_* pair below does the
         * same with "~".
         */
        public static final String LIGHT_STR_START_FLAG = "^";

        public static final String LIGHT_STR_END_FLAG = "^";

        public static String SPECIAL_STR_START_FLAG = "~";

        public static String SPECIAL_STR_END_FLAG = "~";

        public static String NEW_LINE_STR = "\n";

        /**
         * Brackets serve two levels and braces three. These four fields are not final, so their
         * text can be replaced, and the *_NAME strings below hold their field names.
         */
        public static String ARRAY_2_START = "[";

        public static String ARRAY_2_END = "]";

        public static String ARRAY_3_START = "{";

        public static String ARRAY_3_END = "}";

        public static final String ARRAY_2_START_NAME = "ARRAY_2_START";

        public static final String ARRAY_2_END_NAME = "ARRAY_2_END";

        public static final String ARRAY_3_START_NAME = "ARRAY_3_START";

        public static final String ARRAY_3_END_NAME = "ARRAY_3_END";

        public static final String ARRAY_FLAG_NAME = "ARRAY_FLAG";

        public static final String NEW_LINE_FLAG_NAME = "NEW_LINE_FLAG";

        public static boolean IS_LANDSCAPE = false;

        public static short MAX_SIDE_NUM = 10;

        public static short VOLUME_ADD = 10;

        /**
         * The default width of 480 is less than the height of 854, which is consistent with
         * IS_LANDSCAPE being false; both sizes are non-final and can be overwritten.
         */
        public static short SCREEN_W = 480;

        public static short SCREEN_H = 854;

        public static float DOUBLE_STR_DIS = 2.2F;

        public static final String SD_CONFIG_PATH_PARAM_NAME = "SD_CONFIG_PATH";

        public static final String SD_DIR_PARAM_NAME = "SD_DIR";

        public static final String SD_PARAM_NAME_DIS_FLAG = "SD_DIS_FLAG";

        public static final String VOLUME_ADD_NAME = "VOLUME_ADD ";

        public static final String TEST_EXCEL_NAME = "TEST_EXCEL_NAME";

        public static final String THREAD_NUM_NAME = "THREAD_NUM";

        /**
         * 多线程开启数量
         */
        public static byte THREAD_NUM = 1;

        /**
         * 配置文件是否是发布模式
         */
        public static boolean CONFIG_IS_FINAL_MODE = false;
    }

    /**
     * The codes are 0, 1, 2 and 5, so 3 and 4 are unassigned in this group.
     */
    public interface MoveEndLoop
    {
        /**
         * //当最后一帧到第一帧 停止
         */
        public static final byte END_STOP = 0;

        /**
         * 动画 第一帧 到最后一帧 第一帧
         */
        public static final byte END_AT_FIRST_FRAME = 1;

        /**
         * 动画 第一帧 到最后一帧 最后一帧 这样形成一个回环
         */
        public static final byte END_AT_LAST_FRAME = 2;

        public static final byte END_LOOP = 5;
    }

    public interface ObjOperate
    {
        /**
         * 造对象
         */
        public static final byte ADD_OBJ = 0;

        /**
         * 直接睡眠 不会计算 碰撞等
         */
        public static final byte SLEEP_OBJ = 1;

        public static final byte DESTROY_OBJ = 2;
    }

    /**
     * 目标重设类型
     *
     */
    public interface PlaceType
    {
        /**
         * The values do not follow declaration order: SHOOTER_PLACE is 1 and OUT_AREA_CENTER is 2.
         */
        public static final byte DIRECT_ON_SCREEN = 0;

        public static final byte OUT_AREA_CENTER = 2;

        public static final byte SHOOTER_PLACE = 1;

        public static final byte PARRENT_PLACE = 3;

        public static final byte PARRENT_ATTACK_LIST = 4;
    }

    public interface Rect
    {
        /**
         * Both values are negative, so they fall outside any non-negative width or height they
         * might share a field with.
         */
        public static final byte FILL_SCREEN = -2;

        public static final byte WRAP_CONTENT = -1;
    }

    public interface DrawStringBackType
    {
        public static final byte RIGHT_DOWN = 1;

        public static final byte ALL_DIRECTION = 2;
    }

    public interface CaculateAbout
    {
        /**
         * The comparison codes run 0 to 5, one per relation; any value outside that range matches
         * none of them.
         */
        public final static byte FLAG_EQUALS = 0;

        public final static byte FLAG_SMALLER = 1;

        public final static byte FLAG_SMALLER_AND_EQUALS = 2;

        public final static byte FLAG_BIGGER = 3;

        public final static byte FLAG_BIGGER_AND_EQUALS = 4;

        public final static byte FLAG_NOT_EQAULS = 5;
    }

    public interface DrawType
    {
        public static final byte RECT = 0;

        public static final byte BASE_IMG = 1;

        public static final byte BASE_SPX = 2;

        public static final byte MANY_DRAWS = 3;
    }

    public interface ScaleType
    {
        /**
         * 总等线性比率
         */
        public static final byte SCALE_TYPE_ALL = 0;

        /**
         * 根据X轴比率把控
         */
        public static final byte SCALE_TYPE_X = 1;

        /**
         * 根据Y轴比把控
         */
        public static final byte SCALE_TYPE_Y = 2;
    }

    public interface ChangeLogic{
        public static final byte CHANGE_ON_LOGIC = 0;

        public static final byte CHANGE_ON_CHANGE_STATE = 1;
    }

    public interface RelationObj
    {
        public static final byte RELATION_SELF = 0;

        public static final byte RELATION_PARRENT = 1;

        //与此对象 有关的所有子类
        public static final byte RELATION_CHILD = 2;

        public static final byte RELATION_FIND_ID = -2;

        public static final byte RELATION_ROOT = -1;

        public static final byte RELATION_SOURCE = 3;

        //与此对象有关系的可以被此对象删除 这里和子类系不一样 子类是自己虚拟的
        public static final byte RELATION_DEPAND = 4;

        public static final byte RELATION_TARGET = 5;

        public static final byte COLLIDE_TARGET = 6;
    }

    /**
     * 每一帧操作
     *
     */
    public interface FrameTime
    {
        /**
         * All three values are negative, so none can equal a real frame time such as
         * BaseConfig.DEFAULT_FRAME_TIME, 33; EXIT, at -128, is the same number as NONE.
         */
        public static final byte PAUSE = -1;

        /**
         * loading 帧时间
         */
        public static final byte LOADING = -2;

        public static final byte EXIT = -128;
    }

    /**
     * 轨迹类型
     *
     */
    public interface LogicTypes
    {
        /**
         * 两个点 会根据距离算一个斜线
         */
        public static final byte ANGLE_MOVE_FLOAT = 0;
    }

    public interface ReturnType
    {
        /**
         * RETURN_EXIT, 127, is the largest byte value and RETURN_ALL sits just below it at 126,
         * far above the small codes 0 to 3.
         */
        public static final byte RETURN_NONE = 0;

        public static final byte RETURN_EXIT = 127;

        public static final byte RETURN_ALL = 126;

        public static final byte RETURN_OBJ_AFTER_LOGIC = 2;

        public static final byte RETURN_PARENT_CHILDS_LOGIC_LIST = 3;

        public static final byte RETURN_EVENT_AFTER_EVENTS = 1;
    }

    public interface DrawRectType
    {
        public static final byte DRAW_RECT = 0;

        public static final byte FILL_RECT = 1;

        public static final byte DRAW_WIDTH = 2;

        public static final byte DRAW_ROUND_RECT = 3;

        public static final byte FILL_ROUND_RECT = 4;

        public static final byte FILL_ROUND_RECT_WIDTH = 5;
    }

    public interface SoundParam
    {
        /**
         * Even codes 0, 2 and 4 name music actions and odd codes 1, 3 and 5 name sound-effect
         * actions, so value % 2 separates the two for the codes listed.
         */
        public static final byte PLAY_MUSIC = 0;

        public static final byte PLAY_SOUND_EFFECT = 1;

        public static final byte SET_MUSIC_VOLUME = 2;

        public static final byte SET_SOUND_EFFECT_VOLUME = 3;

        public static final byte ADD_MUSIC_VOLUME = 4;

        public static final byte ADD_SOUND_EFFECT_VOLUME = 5;
    }

    /**
     * 事件需要的参数
     *
     */
    public interface SetOrAdd
    {
        public static final byte SET = 0;

        public static final byte ADD = 1;
    }

    public interface EndType
    {
        public static final byte TIME_END = 0;

        public static final byte ACTION_TIME = 1;
    }

    public interface SendParams
    {
        /**
         * SELF is 0 and the other two codes are negative.
         */
        public static final byte SELF = 0;

        public static final byte TARGET_OBJ = -1;

        public static final byte COLLIDE_OBJ = -2;
    }

    public interface ParamType
    {
        /**
         * Every code here is negative and distinct. The numeric entries stay between -1 and -26,
         * the string entries take -100 to -103, and MIN_STR_ID, at -105, lies below all of them.
         */
        public static final byte DIRECT_VALUE = -1;

        public static final byte OUTSIDE_VALUE = -2;

        public final static byte SYSTEM_VALUE= -3;

        public final static byte GLOBAL_INT_PARAM = -4;

        public final static byte GLOBAL_INT_ARRAY_PARAM = -5;

        public final static byte GLOBAL_LONG_PARAM = -6;

        public final static byte SELF_PARAM =  -10;

        public final static byte SELF_EXTENDS_PARAM = -11;

        public final static byte SELF_DEPAND_OBJ_PARAM = -21;

        public final static byte SELF_DEPAND_OBJ_EXTENDS_PARAM= -22;

        public final static byte SELF_PARENT_PARAM = -25;

        public final static byte SELF_PARENT_EXTENDS_PARAM = -26;

        public final static byte FIND_ID_OBJ_PARAM = -15;

        public final static byte SELF_COLLIDE_OBJ_PARAM = -17;

        public final static byte SELF_COLLIDE_OBJ_EXTENDS_PARAM = -18;

        public final static byte SELF_TARGET_OBJ_PARAM = -19;

        public final static byte SELF_TARGET_OBJ_EXTENDS_PARAM = -20;

        public final static byte FIND_ID_OBJ_EXTENDS_PARAM = -16;

        public final static byte SELF_RESOURCE_OBJ_PARAM = -23;

        public final static byte SELF_RESOURCE_OBJ_EXTENDS_PARAM = -24;

        public final static byte MIN_STR_ID = -105;

        public final static byte SELF_PARENT_EXTENDS_STRING = -101;

        public final static byte SELF_EXTENDS_STRING = -100;

        public final static byte SELF_TARGET_EXTENDS_STRING = -102;

        public final static byte FIND_OBJ_ID_EXTENDS_STRING = -103;
    }

    public interface SearchType
    {
        public static final byte ON_FIRST = 0;

        public static final byte ON_NEAR_X = 1;

        public static final byte ON_ALL = 2;
    }

    public interface ObjInterruptType{
        /**
         * Each *_BIT_VALUE is 1 shifted left by the matching index, giving 1, 2 and 4, so one
         * value can hold any mix: INPUT with DRAW gives 1 | 4 = 5, and (mask & LOGIC_BIT_VALUE) !=
         * 0 tests for logic.
         */
        public final static byte INPUT = 0;

        public final static byte LOGIC = 1;

        public final static byte DRAW = 2;

        public final static byte INPUT_BIT_VALUE = 1 << INPUT;

        public final static byte LOGIC_BIT_VALUE = 1 << LOGIC;

        public final static byte DRAW_BIT_VALUE = 1 << DRAW;
    }

    public interface TimeType{
        public static final byte M_SECOND = 0;

        public static final byte FRAME = 1;
    }

    /**
     * These codes are the values stored in BaseConfig.DATA_TYPE. DATA_TYPE_ALL_DATA, 127, is the
     * largest byte value and does not appear in that table.
     */
    public class Excel
    {
        public static final byte DATA_TYPE_STRING = 0;

        public static final byte DATA_TYPE_BYTE = 1;

        public static final byte DATA_TYPE_SHORT = 2;

        public static final byte DATA_TYPE_INT = 3;

        public static final byte DATA_TYPE_FLOAT = 5;

        public static final byte DATA_TYPE_BYTE_ARRAY = 11;

        public static final byte DATA_TYPE_SHORT_ARRAY = 12;

        public static final byte DATA_TYPE_INT_ARRAY = 13;

        public static final byte DATA_TYPE_FLOAT_ARRAY = 15;

        public static final byte DATA_TYPE_BYTE_ARRAY_2 = 21;

        public static final byte DATA_TYPE_SHORT_ARRAY_2 = 22;

        public static final byte DATA_TYPE_INT_ARRAY_2 = 23;

        public static final byte DATA_TYPE_FLOAT_ARRAY_2 = 25;

        public static final byte DATA_TYPE_SHORT_ARRAY_3 = 32;

        public static final byte DATA_TYPE_INT_ARRAY_3 = 33;

        public static final byte DATA_TYPE_SHORT_A = 51;

        public static final byte DATA_TYPE_INT_A = 52;

        public static final byte DATA_TYPE_FLOAT_A = 53;

        public static final byte DATA_TYPE_SHORT_ARRAY_A = 56;

        public static final byte DATA_TYPE_FLOAT_ARRAY_A = 58;

        public static final byte DATA_TYPE_SHORT_ARRAY_2_A = 61;

        public static final byte DATA_TYPE_FLOAT_ARRAY_2_A = 63;

        public static final byte DATA_TYPE_SHORT_ARRAY_B = 71;

        public static final byte DATA_TYPE_FLOAT_ARRAY_B = 73;

        public static final byte DATA_TYPE_SHORT_ARRAY_2_B = 76;

        public static final byte DATA_TYPE_FLOAT_ARRAY_2_B = 78;

        public static final byte DATA_TYPE_SHORT_C = 81;

        public static final byte DATA_TYPE_INT_C = 82;

        public static final byte DATA_TYPE_SHORT_ARRAY_C = 83;

        public static final byte DATA_TYPE_INT_ARRAY_C = 84;

        public static final byte DATA_TYPE_FLOAT_ARRAY_C = 85;

        public static final byte DATA_TYPE_SHORT_ARRAY_2_C = 86;

        public static final byte DATA_TYPE_INT_ARRAY_2_C = 87;

        public static final byte DATA_TYPE_FLOAT_ARRAY_2_C = 88;

        public static final byte DATA_TYPE_SHORT_ARRAY_3_C = 90;

        public static final byte DATA_TYPE_INT_ARRAY_3_C = 91;

        public static final byte DATA_TYPE_ALL_DATA = 127;

        /**
         * The row and column starts are non-final, with defaults of 3 and 1, so code can change
         * them at run time.
         */
        public static byte EXCEL_START_ROWS = 3;

        public static byte EXCEL_START_COLS = 1;

    }

    /**
     * The NET_STATE_* bytes are 0 and 1, while the error ints start at 100. WRITE_FILE_ERROR is
     * derived as NET_ERROR + 100 = 200, so changing NET_ERROR moves it too.
     */
    public interface NetErrorCode{
        /**
         *
         * 下载网络错误
         * 大于 100
         */
        public final static int NET_ERROR = 100;

        /**
         * 0号成员拓展 没有网络
         */
        public final static byte NET_STATE_NO_NET = 0;

        /**
         * 0号成员拓展
         * 网络连接wifi
         */
        public final static byte NET_STATE_WIFI = 1;

        /**
         * sd卡存储异常
         */
        public final static int WRITE_FILE_ERROR = NET_ERROR+100;
    }

    /**
     * CONFIG_PATH is final and ends in a slash, while the other folder names are non-final and
     * carry no slash, so joining one with a file needs DIR_LINE in between: IMG_PATH + DIR_LINE +
     * "a" + FileName.PNG_NAME gives "image/a.png".
     */
    public class Path{
        public static final String CONFIG_PATH = "config"+DIR_LINE;

        public static String DATA_PATH = "data";

        public static String IMG_PATH = "image";

        public static String SPX_PATH = "sprite";

        public static String SOUND_PATH = "sound";

        public static String EXCEL_PATH = "entry";
    }
}
