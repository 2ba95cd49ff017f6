/*
 * Emoticon catalogue for chat text. A static block pairs each short code such as /{wx with a
 * drawable and a bracketed Chinese name, then indexes the faces both ways. addSmileySpans scans a
 * message twice, first for short codes and then for bracketed names, and lays an ImageSpan over
 * every match it can resolve. gridViewData slices the ordered catalogue, minus its last entry,
 * into pages for a picker grid. All state lives in mutable static collections filled once at class
 * load.
 */
package com.duowan.makefriends.msg.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.duowan.makefriends.vl.VLDebug;
import com.duowan.xunhuan.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileFace implements Serializable {
    /**
     * Maps a short code to its face, for example "/{wx" to the smile face. addSmileySpans resolves
     * SMILE_PATTERN matches here.
     */
    public static Map<String, SmileFace> SMILEFACE_MAP = new HashMap<String, SmileFace>();
    /**
     * Maps a bracketed Chinese name to its face. Keys are copied from each face's desc, so a face
     * whose code has no name would be stored under null.
     */
    public static Map<String, SmileFace> SMILEFACE_CN_MAP = new HashMap<String, SmileFace>();
    /**
     * Source of every desc and of getCode's result. It must be filled before the loop at the end
     * of the static block reads it.
     */
    public static Map<String, String> SMILE_CNNAME_MAP = new HashMap<String, String>();
    /**
     * This order drives both the picker pages and which entry allFaceList drops as the last one.
     */
    public static List<SmileFace> list = new ArrayList<SmileFace>(); // 顺序
    /**
     * Matches "/{" plus two or three characters that are not '/', '{' or a digit, or "/{88". Being
     * greedy, it can take one letter past a two-letter code, e.g. "/{wxa" in "/{wxab".
     */
    public static Pattern SMILE_PATTERN = Pattern
            .compile("(\\/\\{([^\\/\\{\\d]{2,3}|8{2}))");

    /**
     * Matches '[', any one or two characters, then ']', e.g. "[困]" or "[OK]". The match only
     * becomes a face if SMILEFACE_CN_MAP has it.
     */
    public static Pattern SMILE_CN_PATTERN = Pattern
            .compile("(\\[.{1,2}\\])");

    /**
     * The same expressions as SMILE_CN_PATTERN and SMILE_PATTERN, held as plain strings.
     */
    public static final String SMILE_CN_REG = "(\\[.{1,2}\\])";
    public static final String SMILE_REG = "(\\/\\{([^\\/\\{\\d]{2,3}|8{2}))";
    public static final int SMILE_COUNT = 72;

    static {
        // Table from code to display name. Its keys need to match the codes in list below, because
        // the indexing loop looks each code up here.
        SMILE_CNNAME_MAP.put("/{wx", "[微笑]");
        SMILE_CNNAME_MAP.put("/{tp", "[调皮]");
        SMILE_CNNAME_MAP.put("/{dx", "[大笑]");
        SMILE_CNNAME_MAP.put("/{ll", "[流泪]");
        SMILE_CNNAME_MAP.put("/{dy", "[得意]");
        SMILE_CNNAME_MAP.put("/{tx", "[偷笑]");
        SMILE_CNNAME_MAP.put("/{ka", "[可爱]");
        SMILE_CNNAME_MAP.put("/{lh", "[流汗]");
        SMILE_CNNAME_MAP.put("/{kun", "[困]");
        SMILE_CNNAME_MAP.put("/{jy", "[惊讶]");
        SMILE_CNNAME_MAP.put("/{pz", "[撇嘴]");
        SMILE_CNNAME_MAP.put("/{yun", "[晕]");
        SMILE_CNNAME_MAP.put("/{ng", "[难过]");
        SMILE_CNNAME_MAP.put("/{zs", "[衰]");
        SMILE_CNNAME_MAP.put("/{se", "[色]");
        SMILE_CNNAME_MAP.put("/{cy", "[抽烟]");
        SMILE_CNNAME_MAP.put("/{qd", "[敲打]");
        SMILE_CNNAME_MAP.put("/{yb", "[拥抱]");
        SMILE_CNNAME_MAP.put("/{mg", "[玫瑰]");
        SMILE_CNNAME_MAP.put("/{kw", "[枯萎]");
        SMILE_CNNAME_MAP.put("/{zt", "[猪头]");
        SMILE_CNNAME_MAP.put("/{wen", "[吻]");
        SMILE_CNNAME_MAP.put("/{xd", "[心动]");
        SMILE_CNNAME_MAP.put("/{xs", "[心碎]");
        SMILE_CNNAME_MAP.put("/{zd", "[炸弹]");
        SMILE_CNNAME_MAP.put("/{dao", "[刀]");
        SMILE_CNNAME_MAP.put("/{cc", "[臭臭]");
        SMILE_CNNAME_MAP.put("/{kl", "[骷髅]");
        SMILE_CNNAME_MAP.put("/{sj", "[睡觉]");
        SMILE_CNNAME_MAP.put("/{hx", "[害羞]");
        SMILE_CNNAME_MAP.put("/{88", "[拜拜]");
        SMILE_CNNAME_MAP.put("/{hk", "[很酷]");
        SMILE_CNNAME_MAP.put("/{xu", "[嘘]");
        SMILE_CNNAME_MAP.put("/{yw", "[疑问]");
        SMILE_CNNAME_MAP.put("/{by", "[白眼]");
        SMILE_CNNAME_MAP.put("/{am", "[傲慢]");
        SMILE_CNNAME_MAP.put("/{ot", "[呕吐]");
        SMILE_CNNAME_MAP.put("/{fd", "[奋斗]");
        SMILE_CNNAME_MAP.put("/{kz", "[口罩]");
        SMILE_CNNAME_MAP.put("/{hp", "[害怕]");
        SMILE_CNNAME_MAP.put("/{dai", "[发呆]");
        SMILE_CNNAME_MAP.put("/{bz", "[闭嘴]");
        SMILE_CNNAME_MAP.put("/{kx", "[开心]");
        SMILE_CNNAME_MAP.put("/{fn", "[发怒]");
        SMILE_CNNAME_MAP.put("/{zan", "[赞]");
        SMILE_CNNAME_MAP.put("/{ruo", "[弱]");
        SMILE_CNNAME_MAP.put("/{ws", "[握手]");
        SMILE_CNNAME_MAP.put("/{sl", "[胜利]");
        SMILE_CNNAME_MAP.put("/{lw", "[礼物]");
        SMILE_CNNAME_MAP.put("/{sd", "[闪电]");
        SMILE_CNNAME_MAP.put("/{bq", "[帮亲]");
        SMILE_CNNAME_MAP.put("/{bs", "[鄙视]");
        SMILE_CNNAME_MAP.put("/{gz", "[鼓掌]");
        SMILE_CNNAME_MAP.put("/{kb", "[扣鼻]");
        SMILE_CNNAME_MAP.put("/{ok", "[OK]");
        SMILE_CNNAME_MAP.put("/{qq", "[亲亲]");
        SMILE_CNNAME_MAP.put("/{wq", "[我去]");
        SMILE_CNNAME_MAP.put("/{yx", "[奸笑]");
        SMILE_CNNAME_MAP.put("/{xh", "[鲜花]");

        // Faces are built with a null desc, which the loop after the list fills in. The flower
        // entry stays last because allFaceList removes the final element.
        list.add(new SmileFace(R.drawable.f88,    "/{88",   null));
        list.add(new SmileFace(R.drawable.fam,    "/{am",   null));
        list.add(new SmileFace(R.drawable.fbq,    "/{bq",   null));
        list.add(new SmileFace(R.drawable.fbs,    "/{bs",   null));
        list.add(new SmileFace(R.drawable.fby,    "/{by",   null));
        list.add(new SmileFace(R.drawable.fbz,    "/{bz",   null));
        list.add(new SmileFace(R.drawable.fcc,    "/{cc",   null));
        list.add(new SmileFace(R.drawable.fcy,    "/{cy",   null));
        list.add(new SmileFace(R.drawable.fdai,   "/{dai",  null));
        list.add(new SmileFace(R.drawable.fdao,   "/{dao",  null));
        list.add(new SmileFace(R.drawable.fdx,    "/{dx",   null));
        list.add(new SmileFace(R.drawable.fdy,    "/{dy",   null));
        list.add(new SmileFace(R.drawable.ffd,    "/{fd",   null));
        list.add(new SmileFace(R.drawable.ffn,    "/{fn",   null));
        list.add(new SmileFace(R.drawable.fgz,    "/{gz",   null));
        list.add(new SmileFace(R.drawable.fhk,    "/{hk",   null));
        list.add(new SmileFace(R.drawable.fhp,    "/{hp",   null));
        list.add(new SmileFace(R.drawable.fhx,    "/{hx",   null));
        list.add(new SmileFace(R.drawable.fjy,    "/{jy",   null));
        list.add(new SmileFace(R.drawable.fka,    "/{ka",   null));
        list.add(new SmileFace(R.drawable.fkb,    "/{kb",   null));
        list.add(new SmileFace(R.drawable.fkl,    "/{kl",   null));
        list.add(new SmileFace(R.drawable.fkun,   "/{kun",  null));
        list.add(new SmileFace(R.drawable.fkw,    "/{kw",   null));
        list.add(new SmileFace(R.drawable.fzt,    "/{zt",   null));
        list.add(new SmileFace(R.drawable.fkx,    "/{kx",   null));
        list.add(new SmileFace(R.drawable.fkz,    "/{kz",   null));
        list.add(new SmileFace(R.drawable.flh,    "/{lh",   null));
        list.add(new SmileFace(R.drawable.fll,    "/{ll",   null));
        list.add(new SmileFace(R.drawable.flw,    "/{lw",   null));
        list.add(new SmileFace(R.drawable.fmg,    "/{mg",   null));
        list.add(new SmileFace(R.drawable.fng,    "/{ng",   null));
        list.add(new SmileFace(R.drawable.fok,    "/{ok",   null));
        list.add(new SmileFace(R.drawable.fot,    "/{ot",   null));
        list.add(new SmileFace(R.drawable.fpz,    "/{pz",   null));
        list.add(new SmileFace(R.drawable.fqd,    "/{qd",   null));
        list.add(new SmileFace(R.drawable.fqq,    "/{qq",   null));
        list.add(new SmileFace(R.drawable.fruo,   "/{ruo",  null));
        list.add(new SmileFace(R.drawable.fsd,    "/{sd",   null));
        list.add(new SmileFace(R.drawable.fse,    "/{se",   null));
        list.add(new SmileFace(R.drawable.fsj,    "/{sj",   null));
        list.add(new SmileFace(R.drawable.fsl,    "/{sl",   null));
        list.add(new SmileFace(R.drawable.ftp,    "/{tp",   null));
        list.add(new SmileFace(R.drawable.ftx,    "/{tx",   null));
        list.add(new SmileFace(R.drawable.fwen,   "/{wen",  null));
        list.add(new SmileFace(R.drawable.fwq,    "/{wq",   null));
        list.add(new SmileFace(R.drawable.fws,    "/{ws",   null));
        list.add(new SmileFace(R.drawable.fwx,    "/{wx",   null));
        list.add(new SmileFace(R.drawable.fxd,    "/{xd",   null));
        list.add(new SmileFace(R.drawable.fxs,    "/{xs",   null));
        list.add(new SmileFace(R.drawable.fxu,    "/{xu",   null));
        list.add(new SmileFace(R.drawable.fyb,    "/{yb",   null));
        list.add(new SmileFace(R.drawable.fyun,   "/{yun",  null));
        list.add(new SmileFace(R.drawable.fyw,    "/{yw",   null));
        list.add(new SmileFace(R.drawable.fyx,    "/{yx",   null));
        list.add(new SmileFace(R.drawable.fzan,   "/{zan",  null));
        list.add(new SmileFace(R.drawable.fzd,    "/{zd",   null));
        list.add(new SmileFace(R.drawable.fzs,    "/{zs",   null));
        list.add(new SmileFace(R.drawable.room_flower_icon,  "/{xh",  null));

        // Builds both lookup maps from list. A duplicate code or name would overwrite the earlier
        // face in its map.
        for (SmileFace smileFace : list) {
            smileFace.setDesc(SMILE_CNNAME_MAP.get(smileFace.code));
            SMILEFACE_MAP.put(smileFace.code, smileFace);
            SMILEFACE_CN_MAP.put(smileFace.getDesc(), smileFace);
        }
    }
    /**
     * Bracketed Chinese name, set from SMILE_CNNAME_MAP during class initialisation.
     */
    String desc;
    int drawableId;
    /**
     * Short code such as "/{wx"; getCode does not return this value.
     */
    String code;

    /**
     * Copies list, so removing the last entry leaves the shared static list intact.
     */
    private static List<SmileFace> allFaceList() {
        ArrayList<SmileFace> emotionList = new ArrayList<SmileFace>(list);
        // 最后一个（鲜花）不放到gridview里
        emotionList.remove(emotionList.size() - 1);
        return emotionList;
    }

    /**
     * Leaves every field unset.
     */
    public SmileFace() {
    }

    public SmileFace(int drawableId, String code, String desc) {
        super();
        this.drawableId = drawableId;
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns a new builder over text with image spans added, and leaves the input unmodified.
     * Short codes are handled before bracketed names, and each resolved match gets its own span.
     */
    public static Spannable addSmileySpans(CharSequence text, Context context) {
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(text);
        // Matching runs on the original text, so its offsets line up with spBuilder, which holds
        // the same characters.
        Matcher matcher = SMILE_PATTERN.matcher(text);
        while (matcher.find()) {
            String matchResult = matcher.group();
            SmileFace smileFace = SmileFace.SMILEFACE_MAP.get(matchResult);
            // A greedy three-character match may include a trailing letter, so drop one character
            // and retry, then drop one more. Trace: "/{wxa" misses, becomes "/{wx" and is found. A
            // four-character match that misses skips this block and gets no span.
            if (smileFace == null && matchResult.length() > 4) {
                // 如果太长，可能是多余字符，截短后再找一次
                matchResult = matchResult.substring(0, matchResult.length() - 1);
                smileFace = SmileFace.SMILEFACE_MAP.get(matchResult);

                if (smileFace == null) {
                    matchResult = matchResult.substring(0, matchResult.length() - 1);
                    smileFace = SmileFace.SMILEFACE_MAP.get(matchResult);
                    if (smileFace == null) {
                        // Nothing resolved after trimming, so the text stays as typed.
                        continue;
                    }
                }
            }

            if (smileFace != null) {
                Drawable drawable = context.getResources().getDrawable(smileFace.getDrawableId());
                // Icons are 1.3 times the message font size; a 40px font gives a 52px square, and
                // the int cast truncates.
                int size = (int) (context.getResources().getDimensionPixelSize(R.dimen.im_content_font_size) * 1.3);
                drawable.setBounds(0, 0, size, size);
                // The end offset uses the possibly trimmed length, so a letter cut off during
                // lookup stays as plain text after the icon.
                spBuilder.setSpan(new ImageSpan(drawable, matchResult), matcher.start(), matcher.start() + matchResult.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Second pass over the same text, for bracketed names such as "[微笑]". Brackets that name
        // no face stay as text.
        matcher = SMILE_CN_PATTERN.matcher(text);
        while (matcher.find()) {
            String matchResult = matcher.group();
            SmileFace smileFace = SmileFace.SMILEFACE_CN_MAP.get(matchResult);

            if (smileFace != null) {
                Drawable drawable = context.getResources().getDrawable(smileFace.getDrawableId());
                int size = (int) (context.getResources().getDimensionPixelSize(R.dimen.im_content_font_size) * 1.3);
                drawable.setBounds(0, 0, size, size);
                spBuilder.setSpan(new ImageSpan(drawable, matchResult), matcher.start(), matcher.start() + matchResult.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spBuilder;
    }

    /**
     * Splits the picker faces into pages of row*col faces in list order. Only the last page may be
     * shorter.
     */
    public static List<List<SmileFace>> gridViewData(int row, int col) {
        List<List<SmileFace>> dataSource = new ArrayList<List<SmileFace>>();

        // row and col must be positive, because a zero pageCount would make the division below
        // throw.
        VLDebug.Assert((row > 0) && (col > 0));
        List<SmileFace> allFaceList = SmileFace.allFaceList();

        List<SmileFace> everyPageFaceList = new ArrayList<SmileFace>();
        int pageCount = row * col;
        // Ceiling division: 58 faces in a 3x7 grid give 58/21 = 2, plus 1 for the remainder of 16,
        // so 3 pages.
        int pageNum = allFaceList.size() / pageCount + (allFaceList.size() % pageCount != 0 ? 1 : 0);

        // page
        for (int i = 0; i < pageNum; i++) {
            int begin = i * pageCount;
            int end = begin + pageCount;
            // Clamps the final page; for the third page above, the range runs from 42 to 58 and
            // holds 16 faces.
            if (end > allFaceList.size()) {// lastpage
                end = allFaceList.size();
            }

            List<SmileFace> tempData = new ArrayList<SmileFace>();

            for (int j = begin; j < end; j++) {
                tempData.add(allFaceList.get(j));
            }

            dataSource.add(tempData);
        }

        return dataSource;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Only changes this face; SMILEFACE_CN_MAP keeps it under the name it had at class load.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 返回表情的中文显示名称
     */
    public String getCode() {
        // The lookup uses the raw code field, so a code absent from SMILE_CNNAME_MAP yields null
        // here even though the field itself is set.
        return SMILE_CNNAME_MAP.get(code);
    }

    /**
     * SMILEFACE_MAP keeps this face under its original code; changing the code does not re-key the
     * map.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

}
