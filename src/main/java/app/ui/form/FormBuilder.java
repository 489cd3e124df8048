/*
 * Builds a vertical Android form entirely in code: a scrolling body of labeled rows above a fixed
 * two-button bar, with each row's widgets chosen by the remark string of a Data entry. createForm
 * stores the Context in a static field and appends one extra entry to the list. It then feeds
 * every entry through addRow, which dispatches on remark to one row builder and adds a 1-dp
 * divider after most rows. Each builder combines shared helpers (label column, required marker,
 * weighted EditText or arrow field, wrap and match params). It records the generated ids of the
 * views callers need in the static viewIds map under fixed Chinese keys, so those keys and the
 * order of the puts decide what later lookups find. Every builder that takes only a Data argument
 * reads the static context, so createForm must have assigned it first.
 */
package app.ui.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.room.entry.Data;

import app.util2.DensityUtil;
import app.util3.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormBuilder {
    /**
     * Assigned by createForm and read by every builder without a Context parameter, and also by
     * createLabelParams and createDivider; it is null until assigned, so those methods need
     * createForm (or another assignment) to run first.
     */
    public static Context context;
    /**
     * Replaced on each createForm call, so it holds only the most recently built root; no other
     * method here reads it.
     */
    public static LinearLayout rootLayout;
    /**
     * Maps fixed Chinese keys to the ids given to views that must be found later; a put with an
     * existing key replaces the old id, so building another form without resetViewIds leaves the
     * newest id under each shared key and keeps keys of rows that were not rebuilt.
     */
    public static Map<String, Integer> viewIds = new HashMap();

    /**
     * Shift row: the label column with name and optional asterisk, then a TextView filling the
     * remaining width whose hint is 班次 and which shows an arrow at its right end. The wrapper id
     * goes under 班次父 and the field id under 班次子.
     */
    public static ViewGroup createShiftRow(Data data) {
        LinearLayout linearLayout = new LinearLayout(context);
        // This tag is replaced a few lines below by data.remark, so the tag the row keeps is the
        // remark string.
        linearLayout.setTag("班次");
        int intView = generateViewId();
        viewIds.put("班次父", intView);
        linearLayout.setId(intView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Rows are full width and a fixed 48 dp tall as converted by DensityUtil.dpToPx; the
        // gravity value 16 on the next line is the numeric value of Gravity.CENTER_VERTICAL.
        LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 48.0f));
        newLayoutParams.gravity = 16;
        linearLayout.setTag(data.remark);
        linearLayout.setLayoutParams(newLayoutParams);
        // createRowLayout gives a fixed 75-dp horizontal box, so labels in every row share one
        // column and the fields after them start at the same horizontal offset.
        LinearLayout labelLayout= createRowLayout(context);
        labelLayout.addView(createLabel(context,data.remark));
        labelLayout.addView(createRequiredMarker(context,data.isShow));
        linearLayout.addView(labelLayout);
        // Generated separately from the wrapper id and applied by createArrowField to the TextView
        // it returns, so the field itself can be found by 班次子.
        int ids=generateViewId();
        viewIds.put("班次子", ids);
        linearLayout.addView(createArrowField(context,"班次",R.drawable.common_icon_arrows_aaa,ids));
        return linearLayout;
    }

    /**
     * Row title or unit suffix (元, m³) in color_3; setTextSize(15) is in scaled pixels, the
     * TextView default unit, so it follows the user's font-size setting.
     */
    public static TextView createLabel(Context context, String text) {
        TextView labelView = new TextView(context);
        labelView.setTextColor(context.getResources().getColor(R.color.color_3));
        labelView.setText(text);
        labelView.setTextSize(15);
        return labelView;
    }

    /**
     * Same structure as createShiftRow, with keys 所属日期父 and 所属日期子 and the hint 所属日期; the first tag
     * 所属日期父 is replaced by data.remark a few lines below.
     */
    public static ViewGroup createBelongDateRow(Data data) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setTag("所属日期父");
        int intView = generateViewId();
        viewIds.put("所属日期父", intView);
        linearLayout.setId(intView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 48.0f));
        newLayoutParams.gravity = 16;
        linearLayout.setTag(data.remark);
        linearLayout.setLayoutParams(newLayoutParams);
        LinearLayout labelLayout= createRowLayout(context);
        labelLayout.addView(createLabel(context,data.remark));
        labelLayout.addView(createRequiredMarker(context,data.isShow));
        linearLayout.addView(labelLayout);
        int ids=generateViewId();
        viewIds.put("所属日期子", ids);
        linearLayout.addView(createArrowField(context,"所属日期",R.drawable.common_icon_arrows_aaa,ids));
        return linearLayout;
    }

    // 重置方法：清空所有ID记录
    public static void resetViewIds() {
        // Clears only the map; views already built keep their ids. createForm never clears the map
        // itself, so call this before a rebuild when keys from rows that are no longer present
        // must not remain.
        viewIds.clear();
    }


    /**
     * Returns a vertically centred TextView whose argument is shown as a hint, with no id and no
     * layout params; callers assign both. The color that applies to any text set later is
     * color_333 from the later setTextColor call.
     */
    public static TextView createHintView(Context context, String text) {
        TextView arrowIconView = new TextView(context);
        arrowIconView.setTextColor(context.getResources().getColor(R.color.color_ff1212));
        arrowIconView.setHint(text);
        arrowIconView.setGravity(Gravity.CENTER_VERTICAL);
        arrowIconView.setTextColor(context.getResources().getColor(R.color.color_333));
        arrowIconView.setTextSize(15);
        return arrowIconView;
    }

    /**
     * Field that looks like a picker: the text argument becomes the hint, the given id is applied,
     * and the drawable sits at the right end. Width 0 with weight 1 makes it take all width left
     * after the label column.
     */
    public static TextView createArrowField(Context context, String text, int drawableId, int ids) {
        TextView arrowIconView = new TextView(context);
        arrowIconView.setTextColor(context.getResources().getColor(R.color.color_ff1212));
        arrowIconView.setHint(text);
        arrowIconView.setTextColor(context.getResources().getColor(R.color.color_333));
        arrowIconView.setTextSize(15);
        arrowIconView.setId(ids);
        Drawable drawable = context.getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would be 0 by 0 and invisible; the 48 here is in pixels, not dp, so the icon's physical
        // size changes with screen density.
        drawable.setBounds(0, 0, 48, 48); // 设置图标大小
        // 设置到右侧
        arrowIconView.setCompoundDrawables(null, null, drawable, null);
        arrowIconView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams  layoutParams= createWeightParams();
        arrowIconView.setLayoutParams(layoutParams);
        return arrowIconView;
    }

    /**
     * Chooses the builder from rows.remark. A remark that matches no case adds nothing, and a null
     * remark throws NullPointerException because a Java switch on a String calls hashCode on it.
     * For every case, isShow "1" shows the row with a red asterisk and "0" shows it without one.
     * Any other value, null included, still adds the row but sets it GONE; for example isShow "2"
     * on 车牌号 creates the plate row and registers its ids, but hides the row and its divider.
     */
    public static void addRow(Data rows, LinearLayout parentLayout) {
        switch (rows.remark) {
            case "工地名称": {
                ViewGroup siteNameWrapper = createSiteNameRow(rows);
                View divider1 = createDivider();
                parentLayout.addView(siteNameWrapper);
                parentLayout.addView(divider1);
                // The row is added before it is hidden, so its ids are already in viewIds even
                // when it is GONE; a lookup by key returns a view that exists but is not
                // displayed.
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    siteNameWrapper.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                }
            }
            break;
            case "车牌号": {
                ViewGroup plateNumberWrapper = createPlateNumberRow(rows);
                View divider2 = createDivider();
                parentLayout.addView(plateNumberWrapper);
                parentLayout.addView(divider2);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    plateNumberWrapper.setVisibility(View.GONE);
                    divider2.setVisibility(View.GONE);
                }
            }
            break;
            case "司机姓名": {
                ViewGroup driverNameWrapper = createDriverNameRow(rows);
                View divider3 = createDivider();
                parentLayout.addView(driverNameWrapper);
                parentLayout.addView(divider3);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    driverNameWrapper.setVisibility(View.GONE);
                    divider3.setVisibility(View.GONE);
                }
            }
            break;
            case "车队长": {
                ViewGroup teamLeaderWrapper = createTeamLeaderRow(rows);
                View divider4 = createDivider();
                parentLayout.addView(teamLeaderWrapper);
                parentLayout.addView(divider4);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    teamLeaderWrapper.setVisibility(View.GONE);
                    divider4.setVisibility(View.GONE);
                }
            }
            break;
            case "渣土类型": {
                ViewGroup muckTypeWrapper = createSlurryTypeRow(rows);
                View divider5 = createDivider();
                parentLayout.addView(muckTypeWrapper);
                parentLayout.addView(divider5);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    muckTypeWrapper.setVisibility(View.GONE);
                    divider5.setVisibility(View.GONE);
                }
            }
            break;
            case "方量": {
                ViewGroup volumeWrapper = createVolumeRow(rows);
                View divider6 = createDivider();
                parentLayout.addView(volumeWrapper);
                parentLayout.addView(divider6);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    volumeWrapper.setVisibility(View.GONE);
                    divider6.setVisibility(View.GONE);
                }
            }
            break;
            case "是否补录": {
                ViewGroup reissueWrapper = createReissueRow(rows);
                View divider7 = createDivider();
                parentLayout.addView(reissueWrapper);
                parentLayout.addView(divider7);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    reissueWrapper.setVisibility(View.GONE);
                    divider7.setVisibility(View.GONE);
                }
            }
            break;
            case "是否放飞": {
                ViewGroup releaseFlagWrapper = createReleaseFlagRow(rows);
                View divider8 = createDivider();
                parentLayout.addView(releaseFlagWrapper);
                parentLayout.addView(divider8);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    releaseFlagWrapper.setVisibility(View.GONE);
                    divider8.setVisibility(View.GONE);
                }
            }
            break;
            case "消纳场": {
                ViewGroup disposalSiteWrapper = createDisposalSiteRow(rows);
                View divider9 = createDivider();
                parentLayout.addView(disposalSiteWrapper);
                parentLayout.addView(divider9);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    disposalSiteWrapper.setVisibility(View.GONE);
                    divider9.setVisibility(View.GONE);
                }
            }
            break;
            case "运费": {
                ViewGroup freightWrapper = createFreightRow(rows);
                View divider10 = createDivider();
                parentLayout.addView(freightWrapper);
                parentLayout.addView(divider10);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    freightWrapper.setVisibility(View.GONE);
                    divider10.setVisibility(View.GONE);
                }
            }
            break;
            case "备注": {
                ViewGroup remarkWrapper = createRemarkRow(rows);
                View divider11 = createDivider();
                parentLayout.addView(remarkWrapper);
                parentLayout.addView(divider11);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    remarkWrapper.setVisibility(View.GONE);
                    divider11.setVisibility(View.GONE);
                }
            }
            break;
            // The photo row and the two signature rows get no divider after them, so for these
            // cases only the wrapper is hidden when isShow is neither 0 nor 1.
            case "放行照片": {
                ViewGroup reissueWrapper = createReleasePhotoRow(rows);
                parentLayout.addView(reissueWrapper);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    reissueWrapper.setVisibility(View.GONE);
                }
            }
            break;
            case "司机签名": {
                ViewGroup reissueWrapper = createSignatureRow(rows);
                parentLayout.addView(reissueWrapper);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    reissueWrapper.setVisibility(View.GONE);
                }
            }
            break;
            case "管理员签名": {
                ViewGroup reissueWrapper = createAdminSignRow(rows);
                parentLayout.addView(reissueWrapper);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    reissueWrapper.setVisibility(View.GONE);
                }
            }
            break;
            case "所属日期": {
                ViewGroup belongDateWrapper = createBelongDateRow(rows);
                View divider12 = createDivider();
                parentLayout.addView(belongDateWrapper);
                parentLayout.addView(divider12);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    belongDateWrapper.setVisibility(View.GONE);
                    divider12.setVisibility(View.GONE);
                }
            }
            break;
            case "班次": {
                ViewGroup belongShiftWrapper = createShiftRow(rows);
                View divider13 = createDivider();
                parentLayout.addView(belongShiftWrapper);
                parentLayout.addView(divider13);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    belongShiftWrapper.setVisibility(View.GONE);
                    divider13.setVisibility(View.GONE);
                }
            }
            break;
            // This case runs at least once per form because createForm appends a 放行时间 entry before
            // looping; if the list already contains one, two release-time rows are built and the
            // map keeps the ids of the later one.
            case "放行时间": {
                ViewGroup belongReleaseTimeWrapper = createReleaseTimeRow(rows);
                View divider14 = createDivider();
                parentLayout.addView(belongReleaseTimeWrapper);
                parentLayout.addView(divider14);
                if (!("0".equals(rows.isShow) || "1".equals(rows.isShow))) {
                    belongReleaseTimeWrapper.setVisibility(View.GONE);
                    divider14.setVisibility(View.GONE);
                }
            }
            break;
            // Unrecognised remarks are skipped without any view, so a new field type needs both a
            // case here and a builder method.
            default:
                break;
        }
    }

    /**
     * 创建表单的主线性布局（rootLayout）
     *
     * @param context 上下文
     * @param rows    数据源
     * @return 创建的线性布局
     */
    public static View createForm(Context context, List<Data> rows) {
        // Must come before any row is built: every builder reached through addRow reads this
        // static field, not the method parameter.
        FormBuilder.context = context;
        // 1. 创建 LinearLayout
        rootLayout = new LinearLayout(context);
        // MATCH_PARENT in both directions so the root takes the whole area its parent gives; the
        // ScrollView and the button bar then split that height.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // 2. ScrollView 占据剩余空间
        ScrollView scrollView = new ScrollView(context);
        // Height 0 with weight 1: after the 50-dp button bar and its 10-dp top margin are
        // measured, the ScrollView receives all remaining height, which keeps the buttons at the
        // bottom however long the form is.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
        );
        scrollParams.weight = 1; // 占据剩余空间
        scrollView.setLayoutParams(scrollParams);

        // 设置 ScrollView 的背景颜色
        scrollView.setBackgroundColor(context.getResources().getColor(R.color.color_white));


        LinearLayout formLayout = new LinearLayout(context);
        // FrameLayout params because ScrollView lays out its child the way a FrameLayout does;
        // WRAP_CONTENT height lets the form grow taller than the visible area and scroll. Margins
        // are 14 dp left and 10 dp right.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = DensityUtil.dpToPx(context, 14);
        params.rightMargin = DensityUtil.dpToPx(context, 10);
        formLayout.setLayoutParams(params);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView accepts only one direct child, so every row goes into formLayout and never
        // into the ScrollView itself.
        scrollView.addView(formLayout);

        // 3. 将滚动容器添加到根布局
        rootLayout.addView(scrollView, scrollParams);
        // The caller's list is modified: rows must be a mutable List, since an immutable one
        // throws UnsupportedOperationException here, and passing the same list again appends a
        // second 放行时间 entry.
        Data addItem = new Data();
        addItem.remark = "放行时间";
        rows.add(addItem);
        // 动态添加表单行
        for (Data row : rows) {
            // Rows appear on screen in list order, and each addRow call registers that row's ids
            // in viewIds as it goes.
            addRow(row, formLayout);
        }

        // 4. 按钮容器（固定高度）
        LinearLayout buttonContainer = new LinearLayout(context);
        // The fixed 50-dp height plus the 10-dp top margin is what the weighted ScrollView above
        // subtracts from the total height.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 50)
        );
        buttonParams.topMargin = DensityUtil.dpToPx(context, 10);
        buttonContainer.setBackgroundColor(context.getResources().getColor(R.color.color_E0F7E3));
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Arguments act as text, background, then text color: 放行 gets the affirm_bg2 drawable as
        // background and color_ff6fbf78 text, while 打印 gets a color_ff6fbf78 background and white
        // text. Both register their ids in viewIds under their visible text.
        TextView button1 = createButton(context, "放行", R.drawable.affirm_bg2, R.color.color_ff6fbf78);
        TextView button2 = createButton(context, "打印", R.color.color_ff6fbf78, R.color.color_white);
        buttonContainer.addView(button1);
        buttonContainer.addView(button2);
        buttonContainer.setLayoutParams(buttonParams);
        rootLayout.addView(buttonContainer);
        return rootLayout;
    }

    /**
     * 75 dp wide and wrap-content tall. It reads the static context even when reached through
     * createRowLayout with its own Context argument, so it works only once the static field is
     * assigned.
     */
    public static LinearLayout.LayoutParams createLabelParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(context, 75),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        return layoutParams;
    }

    /**
     * Parameter names are used as they stand in the code: backgroundId feeds setTextColor, and
     * textId becomes the background. textId is read as a drawable when the text is 放行 and as a
     * color resource for any other text.
     */
    public static TextView createButton(Context context, String text, int textId, int backgroundId) {
        LinearLayout.LayoutParams filedParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        TextView button = new TextView(context);

        button.setTextColor(context.getResources().getColor(backgroundId));
        button.setText(text);
        if("放行".equals(text)){
            button.setBackground(context.getDrawable(textId));
        }else{
            button.setBackgroundColor(context.getResources().getColor(textId));
        }
        button.setTextSize(16);
        button.setLayoutParams(filedParams);
        // Setting weight after setLayoutParams still takes effect because the button holds this
        // same params object; width 0 with weight 1 splits the bar equally, so the two buttons get
        // half each.
        filedParams.weight = 1;
        int id = View.generateViewId(); // 生成唯一ID
        // Keyed by the visible label, so changing the button text also changes the key other code
        // must use to find it.
        viewIds.put(text, id);
        button.setId(id); // 关联ID
        button.setTag(text); // 设置语义标签
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Uses a RelativeLayout so the switch can be pinned to the right edge while label and asterisk
     * sit on the left. The wrapper id is stored under 补录父 and the Switch under 补录子; the label's id
     * stays local.
     */
    public static ViewGroup createReissueRow(Data rows) {
        RelativeLayout reissueWrapper = new RelativeLayout(context);
        reissueWrapper.setTag("是否补录");
        int reissueId = generateViewId();
        viewIds.put("补录父", reissueId);
        reissueWrapper.setId(reissueId);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 48)
        );
        reissueWrapper.setTag(rows.remark);
        reissueWrapper.setLayoutParams(layoutParams);

        // These params end up on the asterisk marker, not on the label; the RIGHT_OF rule is added
        // further down, once the label's id exists, and rules are only stored until layout, so the
        // order is harmless.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView reissueLabel = createLabel(context, rows.remark);
        // 设置补录标签的布局参数

        RelativeLayout.LayoutParams reissueLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        reissueLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // RelativeLayout rules refer to siblings by id, so the label must have one; without it the
        // RIGHT_OF anchor would not resolve and the marker would be placed at the left edge over
        // the label.
        int reissueLabelId = View.generateViewId();
        reissueLabel.setId(reissueLabelId);
        reissueLabel.setLayoutParams(reissueLabelParams);

        TextView reissueRequiredMarker = createRequiredMarker(context,rows.isShow);
        labelParams.addRule(RelativeLayout.RIGHT_OF, reissueLabelId); // 位于补录标签右侧
        reissueRequiredMarker.setLayoutParams(labelParams);

        reissueWrapper.addView(reissueLabel);
        reissueWrapper.addView(reissueRequiredMarker);

        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Pins the switch to the right edge and centres it vertically in the 48-dp row; the switch
        // is reached through the 补录子 key.
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // 创建补录开关并设置布局
        Switch reissueSwitch = new Switch(context);
        int switchId = generateViewId(); // 生成唯一ID
        viewIds.put("补录子", switchId); // 关联到map
        reissueSwitch.setId(switchId);
        reissueSwitch.setLayoutParams(switchParams);
        reissueWrapper.addView(reissueSwitch);
        return reissueWrapper;
    }

    /**
     * Label column, then an EditText filling the remaining width, then a padded arrow image. The
     * EditText id is stored under 车队长子_T and the arrow's id under 车队长子, which is also the arrow's
     * tag; the wrapper gets no id.
     */
    public static ViewGroup createTeamLeaderRow(Data rows) {
        LinearLayout teamLeaderWrapper = new LinearLayout(context);
        teamLeaderWrapper.setTag("车队长");
        teamLeaderWrapper.setGravity(Gravity.CENTER_VERTICAL);
        teamLeaderWrapper.setOrientation(LinearLayout.HORIZONTAL);
        // -1 is LayoutParams.MATCH_PARENT, so the row spans the full width.
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                -1,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        teamLeaderWrapper.setTag(rows.remark);
        teamLeaderWrapper.setLayoutParams(matchParams);
        LinearLayout labelLayout = createRowLayout(context);
        labelLayout.addView(createLabel(context,rows.remark));
        labelLayout.addView(createRequiredMarker(context,rows.isShow));
        teamLeaderWrapper.addView(labelLayout);
        int teamLeaderIdT = generateViewId();
        viewIds.put("车队长子_T", teamLeaderIdT);
        TextView teamLeaderEditText = createEditText(context,"请选择车队长",teamLeaderIdT);
        ImageView teamLeaderArrow = new ImageView(context);
        teamLeaderArrow.setLayoutParams(createWrapParams());
        // The arrow is a background, not an image source, so the 12-dp padding on each side makes
        // the view at least 24 dp square and the background drawable is stretched over the whole
        // view.
        teamLeaderArrow.setPadding(DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12));
        teamLeaderArrow.setBackgroundResource(R.drawable.common_icon_arrows_aaa);
        int arrowId = generateViewId(); // 生成唯一ID
        viewIds.put("车队长子", arrowId); // 关联到map
        teamLeaderArrow.setId(arrowId);
        teamLeaderArrow.setTag("车队长子");
        teamLeaderWrapper.addView(teamLeaderEditText);
        teamLeaderWrapper.addView(teamLeaderArrow);
        return teamLeaderWrapper;
    }

    /**
     * Plate row: a RelativeLayout holding either one hint TextView, or a hint TextView plus a
     * hidden restricted EditText, chosen by the stored isChangeDriverNumber preference, and in
     * both cases a scan icon at the right. The key 车牌号子 maps to an EditText in the first case and
     * to a plain TextView in the second, so callers must check the type before casting.
     */
    public static ViewGroup createPlateNumberRow(Data rows) {
        LinearLayout plateNumberWrapper = new LinearLayout(context);
        plateNumberWrapper.setTag("车牌号");
        plateNumberWrapper.setGravity(Gravity.CENTER_VERTICAL);
        plateNumberWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                -1,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        plateNumberWrapper.setTag(rows.remark);
        plateNumberWrapper.setLayoutParams(matchParams);
        LinearLayout labelLayout = createRowLayout(context);
        labelLayout.addView(createLabel(context,rows.remark));
        labelLayout.addView(createRequiredMarker(context,rows.isShow));
        labelLayout.setGravity(Gravity.CENTER_VERTICAL);
        plateNumberWrapper.addView(labelLayout);
        // Container for the overlapping hint, input and scan icon; its id is stored under 车牌号父.
        RelativeLayout plateNumberRelativeLayout = new RelativeLayout(context);
        plateNumberRelativeLayout.setTag("车牌号父");
        int relativeLayoutIds = generateViewId();
        plateNumberRelativeLayout.setId(relativeLayoutIds);
        viewIds.put("车牌号父", relativeLayoutIds);
        // Shared by whichever hint TextView the branch creates, to centre it vertically.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT

        );
        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only the exact string "0" selects the editable branch; null or any other value falls
        // through to the hint-only branch.
        String isChange= PrefsHelper.getInstance().loadString("isChangeDriverNumber");
        if(isChange !=null && isChange.equals("0")){
            int plateNumberChildIdTitle = generateViewId();
            viewIds.put("车牌号子标题", plateNumberChildIdTitle);
            TextView plateNumberTextViewTitle = createHintView(context, "请输入车牌号");
            plateNumberTextViewTitle.setTag("车牌号子标题");
            plateNumberTextViewTitle.setId(plateNumberChildIdTitle);
            plateNumberTextViewTitle.setLayoutParams(relativeLayoutParams);
            plateNumberRelativeLayout.addView(plateNumberTextViewTitle);
            RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            int plateNumberChildIdEditText = generateViewId();
            viewIds.put("车牌号子", plateNumberChildIdEditText);
            // Created with an empty hint because the 车牌号子标题 view supplies the prompt. The cast on
            // the next call is valid because createEditText returns an EditText, and
            // DigitsKeyListener then accepts only characters contained in its fixed string.
            TextView plateNumberTextView = createEditText(context,"",plateNumberChildIdEditText);
            // 设置可输入的字符
            ((EditText)plateNumberTextView).setKeyListener(DigitsKeyListener.getInstance("\u4eac\u6caa\u6d59\u82cf\u7ca4\u9c81\u664b\u5180\u8c6b\u5ddd\u6e1d\u8fbd\u5409\u9ed1\u7696\u9102\u6d25\u8d35\u4e91\u6842\u743c\u9752\u65b0\u85cf\u8499\u5b81\u7518\u9655\u95fd\u8d63\u6e58ABCDEFGHIJKLMNOPQRSTUVWXYZ\u63020123456789"));
            plateNumberTextView.setTag("车牌号子");
            plateNumberTextView.setId(plateNumberChildIdEditText);
            plateNumberTextView.setLayoutParams(editTextParams);
            plateNumberRelativeLayout.addView(plateNumberTextView);
            // 设置 InputFilter，限制最大长度为 8
            InputFilter[] filters = new InputFilter[1];
            // setFilters replaces any filters already on the view, so this 8-character cap is the
            // only input filter on the field.
            filters[0] = new InputFilter.LengthFilter(8);
            plateNumberTextView.setFilters(filters);
            // Starts GONE, so inside the plate container only the title hint and the scan icon are
            // shown at first.
            plateNumberTextView.setVisibility(View.GONE);
        }else{
            // Hint-only branch: no EditText is created, and 车牌号子 refers to this TextView.
            int plateNumberChildId = generateViewId();
            viewIds.put("车牌号子", plateNumberChildId);
            TextView plateNumberTextView = createHintView(context, "请输入车牌号");
            plateNumberTextView.setTag("车牌号子");
            plateNumberTextView.setId(plateNumberChildId);
            plateNumberTextView.setLayoutParams(relativeLayoutParams);
            plateNumberRelativeLayout.addView(plateNumberTextView);
        }
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        weightParams.weight = 1; // 权重为1表示占满剩余空间
        // The RelativeLayout receives the wrapper's own matchParams object: MATCH_PARENT width,
        // which in this horizontal wrapper fills what the label column leaves, and 48 dp height.
        // Any later change to matchParams affects both views.
        plateNumberRelativeLayout.setLayoutParams(matchParams);
        plateNumberWrapper.addView(plateNumberRelativeLayout);
        LinearLayout.LayoutParams scanParams = createWrapParams();
        ImageView scanView = new ImageView(context);
        scanView.setTag("车牌号扫码识别");
        int scanId = generateViewId();
        scanView.setId(scanId);
        // The scan icon's id is stored under 车牌号扫码识别, the same string used as its tag.
        viewIds.put("车牌号扫码识别",scanId);
        scanView.setImageResource(R.mipmap.scan);
        scanView.setLayoutParams(scanParams);
        RelativeLayout.LayoutParams scanParamsLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        scanParamsLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        scanParamsLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // These RelativeLayout params replace the LinearLayout params set a few lines up; they pin
        // the scan icon to the right edge of the plate container and centre it vertically.
        scanView.setLayoutParams(scanParamsLayout);
        plateNumberRelativeLayout.addView(scanView);
        return plateNumberWrapper;
    }
    /**
     * Label column plus an arrow field hinted 请选择工地名称. The wrapper id goes under 工地名称父 and the
     * field id under 工地名称子, and the wrapper's first tag is replaced by rows.remark.
     */
    public static ViewGroup createSiteNameRow(Data rows) {
        LinearLayout siteNameWrapper = new LinearLayout(context);
        siteNameWrapper.setTag("工地名称父");
        int siteNameFatherId = View.generateViewId();
        siteNameWrapper.setId(siteNameFatherId);
        viewIds.put("工地名称父", siteNameFatherId); // 关联到map
        siteNameWrapper.setGravity(Gravity.CENTER_VERTICAL);
        siteNameWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        siteNameWrapper.setTag(rows.remark);
        siteNameWrapper.setLayoutParams(matchParams);
        LinearLayout labelLayout = createRowLayout(context);
        labelLayout.addView(createLabel(context,rows.remark));
        // The marker gets MATCH_PARENT height with centre gravity so the asterisk lines up
        // vertically with the label text inside the label column.
        LinearLayout.LayoutParams requiredMarkerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        requiredMarkerParams.gravity = Gravity.CENTER_VERTICAL;
        labelLayout.addView(createRequiredMarker(context,rows.isShow),requiredMarkerParams);
        labelLayout.setGravity(Gravity.CENTER_VERTICAL);
        siteNameWrapper.addView(labelLayout);
        int siteNameChildId = generateViewId();
        viewIds.put("工地名称子", siteNameChildId); // 关联到map
        siteNameWrapper.addView(createArrowField(context,"请选择工地名称", R.drawable.common_icon_arrows_aaa,siteNameChildId));

        return siteNameWrapper;
    }

    /**
     * Same layout as the team-leader row, but the wrapper also gets an id, stored under 消纳场父; the
     * EditText is stored under 消纳场子_T and the arrow under 消纳场子.
     */
    public static ViewGroup createDisposalSiteRow(Data rows) {
        LinearLayout disposalSiteWrapper = new LinearLayout(context);
        disposalSiteWrapper.setTag("消纳场");
        int disposalSiteFatherId = generateViewId();
        viewIds.put("消纳场父", disposalSiteFatherId);
        disposalSiteWrapper.setId(disposalSiteFatherId);
        disposalSiteWrapper.setGravity(Gravity.CENTER_VERTICAL);
        disposalSiteWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                -1,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        disposalSiteWrapper.setTag(rows.remark);
        disposalSiteWrapper.setLayoutParams(matchParams);
        LinearLayout labelDisposalSiteLayout = createRowLayout(context);
        labelDisposalSiteLayout.addView(createLabel(context,rows.remark));
        labelDisposalSiteLayout.addView(createRequiredMarker(context,rows.isShow));
        disposalSiteWrapper.addView(labelDisposalSiteLayout);
        int disposalSiteIdT = generateViewId();
        viewIds.put("消纳场子_T", disposalSiteIdT);
        TextView disposalSiteEditText = createEditText(context,"请选择消纳场",disposalSiteIdT);
        ImageView disposalSiteArrow = new ImageView(context);
        disposalSiteArrow.setPadding(DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12));
        disposalSiteArrow.setLayoutParams(createWrapParams());
        disposalSiteArrow.setBackgroundResource(R.drawable.common_icon_arrows_aaa);
        int arrowId = generateViewId(); // 生成唯一ID
        viewIds.put("消纳场子", arrowId); // 关联到map
        disposalSiteArrow.setId(arrowId);
        disposalSiteArrow.setTag("消纳场子");
        disposalSiteWrapper.addView(disposalSiteEditText);
        disposalSiteWrapper.addView(disposalSiteArrow);
        return disposalSiteWrapper;
    }

    /**
     * Same label, EditText and arrow pattern: 司机姓名子_T for the EditText and 司机姓名子 for the arrow,
     * which also carries that tag; the wrapper gets no id.
     */
    public static ViewGroup createDriverNameRow(Data rows) {
        LinearLayout driverNameWrapper = new LinearLayout(context);
        driverNameWrapper.setTag("司机姓名");
        driverNameWrapper.setGravity(Gravity.CENTER_VERTICAL);
        driverNameWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        driverNameWrapper.setTag(rows.remark);
        driverNameWrapper.setLayoutParams(matchParams);
        LinearLayout labelDriverNameLayout = createRowLayout(context);
        labelDriverNameLayout.addView(createLabel(context,rows.remark));
        labelDriverNameLayout.addView(createRequiredMarker(context,rows.isShow));
        driverNameWrapper.addView(labelDriverNameLayout);
        int driverNameIdT = generateViewId();
        viewIds.put("司机姓名子_T", driverNameIdT);
        TextView driverNameEditText =createEditText(context,"请选择司机",driverNameIdT);
        ImageView driverNameArrow = new ImageView(context);
        driverNameArrow.setPadding(DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12));
        driverNameArrow.setLayoutParams(createWrapParams());
        driverNameArrow.setBackgroundResource(R.drawable.common_icon_arrows_aaa);
        int arrowId = generateViewId(); // 生成唯一ID
        viewIds.put("司机姓名子", arrowId); // 关联到map
        driverNameArrow.setId(arrowId);
        driverNameArrow.setTag("司机姓名子");
        driverNameWrapper.addView(driverNameEditText);
        driverNameWrapper.addView(driverNameArrow);
        return driverNameWrapper;
    }

    /**
     * Vertical block: a title fixed to 司机签名 (rows.remark is not used for it) above a 100 by 100 dp
     * image box with 9, 20 and 15 dp top, bottom and left margins. Only the wrapper (司机签名父) and
     * the image (司机签名子_I) are registered.
     */
    public static ViewGroup createSignatureRow(Data rows) {
        LinearLayout driverSignatureWrapper = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = createMatchWrapParams();
        driverSignatureWrapper.setLayoutParams(layoutParams);
        int driverSignatureFatherId = generateViewId();
        viewIds.put("司机签名父", driverSignatureFatherId);
        driverSignatureWrapper.setId(driverSignatureFatherId);
        driverSignatureWrapper.setTag("司机签名");
        driverSignatureWrapper.setOrientation(LinearLayout.VERTICAL);
        TextView driverSignatureLabel = createLabel(context,"司机签名");
        driverSignatureLabel.setTop(DensityUtil.dpToPx(context, 19));
        driverSignatureWrapper.addView(driverSignatureLabel);
        // 图片占位图控件（固定尺寸）
        ImageView imagePlaceholder = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(context, 100), // 图片宽度
                DensityUtil.dpToPx(context, 100)  // 图片高度
        );
        imageParams.topMargin = DensityUtil.dpToPx(context, 9);     // 顶部间距
        imageParams.bottomMargin = DensityUtil.dpToPx(context, 20); // 底部间距
        imageParams.leftMargin = DensityUtil.dpToPx(context, 15);   // 左侧间距


        // 图片展示占位
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.color_E6E6E6));
        // The grey color is the background, and the bitmap set next is drawn over it.
        imagePlaceholder.setBackground(colorDrawable);
        Bitmap checkMark= BitmapFactory.decodeResource(context.getResources(), R.mipmap.signature); // 直接加载原图
        // With ScaleType.CENTER, set next, the bitmap is drawn at its own size without scaling, so
        // a bitmap larger than the 100-dp box is cropped at its edges.
        imagePlaceholder.setImageBitmap(checkMark);
        imagePlaceholder.setScaleType(ImageView.ScaleType.CENTER); // 图片居中
        imagePlaceholder.setLayoutParams(imageParams);
        // Registering only the image lets it be reached through 司机签名子_I without walking the
        // wrapper's children.
        int driverSignaturePlaceholderId=generateViewId();
        viewIds.put("司机签名子_I", driverSignaturePlaceholderId);
        imagePlaceholder.setId(driverSignaturePlaceholderId);
        driverSignatureWrapper.addView(imagePlaceholder);

        return driverSignatureWrapper;
    }

    /**
     * Borderless input: width 0 with weight 1 and MATCH_PARENT height (-1), so in a horizontal row
     * it fills whatever the label column and any trailing arrow or unit label leave.
     * setBackground(null) removes the default underline and the padding that came with it.
     */
    public static EditText createEditText(Context context, String hint, int id) {
        LinearLayout.LayoutParams filedDriverNameParams = new LinearLayout.LayoutParams(
                0,
                -1
        );
        filedDriverNameParams.weight = 1; // 权重为1表示占满剩余空间
        EditText driverNameEditText = new EditText(context);
        driverNameEditText.setTextColor(context.getResources().getColor(R.color.color_3));
        driverNameEditText.setHint(hint);
        driverNameEditText.setId(id);
        driverNameEditText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        driverNameEditText.setBackground(null); // 设置为透明背景（无下划线）
        driverNameEditText.setTextSize(15); // 统一字体大小
        driverNameEditText.setLayoutParams(filedDriverNameParams);
        return driverNameEditText;
    }

    /**
     * RelativeLayout like the reissue row: label on the left with a generated id, asterisk
     * RIGHT_OF it, and a Switch at the right edge. The wrapper id is stored under 放飞父 and the
     * switch id under 放飞子.
     */
    public static ViewGroup createReleaseFlagRow(Data rows) {
        RelativeLayout releaseFlagWrapper = new RelativeLayout(context);
        releaseFlagWrapper.setGravity(Gravity.CENTER_VERTICAL);
        releaseFlagWrapper.setTag("是否放飞");
        int releaseFlagId = generateViewId();
        viewIds.put("放飞父", releaseFlagId);
        releaseFlagWrapper.setId(releaseFlagId);

        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 48)
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        releaseFlagWrapper.setTag(rows.remark);
        releaseFlagWrapper.setLayoutParams(layoutParams);

        // Applied to the marker; its MATCH_PARENT height together with the marker's
        // CENTER_VERTICAL gravity centres the asterisk in the row.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        TextView releaseFlagLabel = createLabel(context,rows.remark);
        releaseFlagLabel.setGravity(Gravity.CENTER_VERTICAL);

        // Generated locally and never stored; it exists only as the RIGHT_OF anchor for the
        // marker.
        int releaseFlagLabelId = View.generateViewId();
        releaseFlagLabel.setId(releaseFlagLabelId);

        TextView releaseFlagRequiredMarker = createRequiredMarker(context,rows.isShow);
        releaseFlagRequiredMarker.setGravity(Gravity.CENTER_VERTICAL);
        labelParams.addRule(RelativeLayout.RIGHT_OF, releaseFlagLabelId); // 位于放飞标签右侧
        releaseFlagRequiredMarker.setLayoutParams(labelParams);

        releaseFlagWrapper.addView(releaseFlagLabel);
        releaseFlagWrapper.addView(releaseFlagRequiredMarker);

        RelativeLayout.LayoutParams switchParamslayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        switchParamslayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        Switch releaseFlagSwitch = new Switch(context);
        int releaseFlagSwitchId = generateViewId();
        viewIds.put("放飞子", releaseFlagSwitchId);
        releaseFlagSwitch.setId(releaseFlagSwitchId);
        releaseFlagSwitch.setLayoutParams(switchParamslayoutParams);
        releaseFlagWrapper.addView(releaseFlagSwitch);
        return releaseFlagWrapper;
    }

    /**
     * Label column, an EditText hinted 请输入金额, and a trailing 元 unit label. The key 运费子 is put
     * twice, first with the wrapper id and then with the EditText id, so the map ends up holding
     * the EditText's id while the wrapper view keeps its own id.
     */
    public static ViewGroup createFreightRow(Data rows) {
        LinearLayout freightWrapper = new LinearLayout(context);
        freightWrapper.setTag("运费");
        int freightFatherId = generateViewId();
        viewIds.put("运费子", freightFatherId);
        freightWrapper.setId(freightFatherId);
        freightWrapper.setGravity(Gravity.CENTER_VERTICAL);
        freightWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        freightWrapper.setTag(rows.remark);
        freightWrapper.setLayoutParams(matchParams);
        LinearLayout labelRemarkLayout = createRowLayout(context);
        labelRemarkLayout.addView(createLabel(context,rows.remark));
        labelRemarkLayout.addView(createRequiredMarker(context,rows.isShow));
        freightWrapper.addView(labelRemarkLayout);
        int freightId=generateViewId();
        viewIds.put("运费子", freightId);
        TextView freightEditText =createEditText(context,"请输入金额",freightId);

        // Wrap-content unit label; because the EditText carries weight 1, the label keeps its
        // natural width at the right end of the row.
        TextView freightLabel = createLabel(context,"元");
        LinearLayout.LayoutParams freightLabelParams  = createWrapParams();
        freightLabel.setLayoutParams(freightLabelParams);
        freightWrapper.addView(freightEditText);
        freightWrapper.addView(freightLabel);
        return freightWrapper;
    }

    // 生成唯一 ID
    public static int generateViewId() {
        // Delegates to View.generateViewId, whose values do not clash with ids generated at build
        // time and are unique within the process, so each build yields fresh ids and ids left in
        // viewIds from an earlier build never match new views.
        return View.generateViewId();
    }

    /**
     * Width 0, MATCH_PARENT height, weight 1: in a horizontal LinearLayout the view takes all
     * space left after fixed-width siblings. Each call returns a new object, so a caller may
     * change it without affecting other views.
     */
    public static LinearLayout.LayoutParams createWeightParams() {
        LinearLayout.LayoutParams filedFreightParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        filedFreightParams.weight = 1; // 权重为1表示占满剩余空间
        return filedFreightParams;
    }

    /**
     * Fresh WRAP_CONTENT params on each call, used for arrow images and unit labels that keep
     * their natural size.
     */
    public static LinearLayout.LayoutParams createWrapParams() {
        LinearLayout.LayoutParams freightLabelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        return freightLabelParams;
    }

    /**
     * Label column shared by most rows: horizontal and 75 dp wide through createLabelParams,
     * holding the label and then the asterisk. The width is fixed rather than wrap-content, so
     * every field starts at the same horizontal offset.
     */
    public static LinearLayout createRowLayout(Context context) {
        // 创建字段行布局容器
        LinearLayout fieldRow = new LinearLayout(context);

        // 设置布局参数
        LinearLayout.LayoutParams rowParams = createLabelParams();
        fieldRow.setLayoutParams(rowParams);
        fieldRow.setOrientation(LinearLayout.HORIZONTAL);
        return fieldRow;
    }

    /**
     * A 1-dp line in color_E6E6E6 that addRow places after most rows and hides together with its
     * row.
     */
    public static View createDivider() {
        // 1. 创建一个 View 对象
        View lineView = new View(context);

        // 2. 宽度铺满，高度为 1dp
        LinearLayout.LayoutParams layoutParams = createWeightParams();
        // Starts from the weight params and then overrides width to MATCH_PARENT (-1) and height
        // to 1 dp; the weight of 1 from createWeightParams stays on the object.
        layoutParams.width=-1;
        layoutParams.height=DensityUtil.dpToPx(context, 1);
        lineView.setLayoutParams(layoutParams);
        // 3. 设置背景颜色
        lineView.setBackgroundColor(context.getResources().getColor(R.color.color_E6E6E6));
        return lineView;
    }

    /**
     * Vertical block titled 管理员签名 above a RecyclerView registered under 管理员签名子_R, with the wrapper
     * under 管理员签名父. The RecyclerView gets only an id and layout params here, with 9 dp above and
     * 20 dp below.
     */
    public static ViewGroup createAdminSignRow(Data rows) {
        LinearLayout adminSignLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = createMatchWrapParams();

        adminSignLinearLayout.setLayoutParams(layoutParams);

        int adminSignFatherId = generateViewId();

        viewIds.put("管理员签名父", adminSignFatherId);
        adminSignLinearLayout.setId(adminSignFatherId);
        adminSignLinearLayout.setTag("管理员签名");
        adminSignLinearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView adminSignTextView = createLabel(context,"管理员签名");
        adminSignTextView.setTop(DensityUtil.dpToPx(context, 19));
        adminSignLinearLayout.addView(adminSignTextView);

        // 添加 RecyclerView（图片列表）
        RecyclerView adminSignImageRecyclerView = new RecyclerView(context);
        int adminSignImageRecyclerViewId = generateViewId();
        viewIds.put("管理员签名子_R", adminSignImageRecyclerViewId);
        adminSignImageRecyclerView.setId(adminSignImageRecyclerViewId);
        LinearLayout.LayoutParams imageParams = createMatchWrapParams();
        imageParams.topMargin = DensityUtil.dpToPx(context, 9);     // 顶部间距
        imageParams.bottomMargin = DensityUtil.dpToPx(context, 20); // 底部间距
        adminSignImageRecyclerView.setLayoutParams(imageParams);
        adminSignLinearLayout.addView(adminSignImageRecyclerView);
        return adminSignLinearLayout;
    }


    /**
     * Red "* " marker shown only when isShow is exactly "1"; for "0", null or any other value it
     * is GONE and takes no space. Together with addRow, this makes "0" mean a visible row without
     * the asterisk.
     */
    public static TextView createRequiredMarker(Context context, String isShow) {
        TextView btnView = new TextView(context);
        btnView.setTextColor(context.getResources().getColor(R.color.color_ff1212));
        btnView.setText("* ");
        btnView.setTextSize(15);
        btnView.setGravity(Gravity.CENTER_VERTICAL);
        if (!"1".equals(isShow)) {
            btnView.setVisibility(View.GONE);
        }
        return btnView;
    }

    /**
     * Full width and content height, used for the vertical photo and signature blocks and for
     * their RecyclerViews.
     */
    public static LinearLayout.LayoutParams createMatchWrapParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        return layoutParams;
    }

    /**
     * Same label, EditText and arrow pattern as the team-leader row, but its only tag is
     * rows.remark. The keys are 渣土类型父 for the wrapper, 渣土类型子_T for the EditText and 渣土类型子 for the
     * arrow.
     */
    public static ViewGroup createSlurryTypeRow(Data rows) {
        LinearLayout muckTypeWrapper = new LinearLayout(context);
        int muckTypeFatherId = generateViewId();
        viewIds.put("渣土类型父", muckTypeFatherId);
        muckTypeWrapper.setId(muckTypeFatherId);
        muckTypeWrapper.setGravity(Gravity.CENTER_VERTICAL);
        muckTypeWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                -1,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        muckTypeWrapper.setTag(rows.remark);
        muckTypeWrapper.setLayoutParams(matchParams);
        LinearLayout muckTypeLabelLayout = createRowLayout(context);
        // The asterisk gets full height and centre gravity so it lines up with the label inside
        // the fixed-width column.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        muckTypeLabelLayout.addView(createLabel(context,rows.remark));
        muckTypeLabelLayout.addView(createRequiredMarker(context,rows.isShow),labelParams);
        muckTypeLabelLayout.setGravity(Gravity.CENTER_VERTICAL);

        muckTypeWrapper.addView(muckTypeLabelLayout);
        int muckTypeIdT = generateViewId();
        viewIds.put("渣土类型子_T", muckTypeIdT);
        TextView muckTypeEditText = createEditText(context,"请选择渣土类型",muckTypeIdT);
        // 创建箭头
        ImageView muckTypeArrow = new ImageView(context);
        muckTypeArrow.setLayoutParams(createWrapParams());
        muckTypeArrow.setPadding(DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 12));
        muckTypeArrow.setBackgroundResource(R.drawable.common_icon_arrows_aaa);
        int arrowId = generateViewId(); // 生成唯一ID
        viewIds.put("渣土类型子", arrowId); // 关联到map
        muckTypeArrow.setId(arrowId);
        muckTypeArrow.setTag("渣土类型子");

        muckTypeWrapper.addView(muckTypeEditText);
        muckTypeWrapper.addView(muckTypeArrow);
        return muckTypeWrapper;
    }

    /**
     * Label column, an EditText hinted 请输入方量 and a trailing m³ unit label. The wrapper id goes
     * under 方量子父 and the EditText id under 方量子_T.
     */
    public static ViewGroup createVolumeRow(Data rows) {
        LinearLayout volumeWrapper = new LinearLayout(context);
        volumeWrapper.setTag("方量");
        int volumeFatherId = generateViewId();
        viewIds.put("方量子父", volumeFatherId);
        volumeWrapper.setId(volumeFatherId);
        volumeWrapper.setGravity(Gravity.CENTER_VERTICAL);
        volumeWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                -1,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        volumeWrapper.setTag(rows.remark);
        volumeWrapper.setLayoutParams(matchParams);
        // 创建 LinearLayout 容器
        LinearLayout volumeLabelLayout = createRowLayout(context);
        volumeLabelLayout.addView(createLabel(context,rows.remark));
        volumeLabelLayout.addView(createRequiredMarker(context,rows.isShow));
        volumeWrapper.addView(volumeLabelLayout);

        int volumeIdT = generateViewId();
        viewIds.put("方量子_T", volumeIdT);
        TextView volumeEditText = createEditText(context,"请输入方量",volumeIdT);
        // The same string as its map key is set as the EditText's tag, so it can be found by
        // findViewWithTag as well as by id.
        volumeEditText.setTag("方量子_T");
        TextView volumeLabel = createLabel(context,"m³");
        LinearLayout.LayoutParams volumeLabelParams  = createWrapParams();
        volumeLabel.setLayoutParams(volumeLabelParams);
        volumeWrapper.addView(volumeEditText);
        volumeWrapper.addView(volumeLabel);
        return volumeWrapper;
    }

    /**
     * Vertical block titled 放行照片 with a RecyclerView below it registered under 放行照片子_R; the
     * wrapper is registered as 放行照片父. As in the signature rows, the title is a fixed string, not
     * rows.remark.
     */
    public static ViewGroup createReleasePhotoRow(Data rows) {
        LinearLayout releasePhotoWrapper = new LinearLayout(context);
        LinearLayout.LayoutParams releasePhotoLayoutParams = createMatchWrapParams();
        releasePhotoWrapper.setLayoutParams(releasePhotoLayoutParams);
        int releasePhotoFatherId = generateViewId();
        viewIds.put("放行照片父", releasePhotoFatherId);
        releasePhotoWrapper.setId(releasePhotoFatherId);
        releasePhotoWrapper.setTag("放行照片");
        releasePhotoWrapper.setOrientation(LinearLayout.VERTICAL);
        // 创建 TextView
        TextView releasePhotoLabel = createLabel(context,"放行照片");

        releasePhotoLabel.setTop(DensityUtil.dpToPx(context, 19));
        releasePhotoWrapper.addView(releasePhotoLabel);
        // 添加 RecyclerView（图片列表）
        RecyclerView releasePhotoImageRecyclerView = new RecyclerView(context);
        int releasePhotoImageRecyclerViewId = generateViewId();
        viewIds.put("放行照片子_R", releasePhotoImageRecyclerViewId);
        releasePhotoImageRecyclerView.setId(releasePhotoImageRecyclerViewId);
        LinearLayout.LayoutParams recyclerParams = createMatchWrapParams();
        recyclerParams.topMargin = DensityUtil.dpToPx(context, 9);     // 顶部间距
        recyclerParams.bottomMargin = DensityUtil.dpToPx(context, 20); // 底部间距
        releasePhotoImageRecyclerView.setLayoutParams(recyclerParams);
        releasePhotoWrapper.addView(releasePhotoImageRecyclerView);
        return releasePhotoWrapper;
    }

    /**
     * Built for the entry createForm appends and for any 放行时间 entry already in the list. An arrow
     * field hinted 请选择放行时间 follows the label column; the wrapper goes under 放行时间父 and the field
     * under 放行时间子_T.
     */
    public static ViewGroup createReleaseTimeRow(Data rows) {
        LinearLayout releaseTimeWrapper = new LinearLayout(context);
        releaseTimeWrapper.setTag("放行时间父");
        int releaseTimeFatherId = generateViewId();
        viewIds.put("放行时间父", releaseTimeFatherId);
        releaseTimeWrapper.setId(releaseTimeFatherId);
        releaseTimeWrapper.setGravity(Gravity.CENTER_VERTICAL);
        releaseTimeWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                -1,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        releaseTimeWrapper.setTag(rows.remark);
        releaseTimeWrapper.setLayoutParams(matchParams);
        LinearLayout releaseTimeLabelRemarkLayout = createRowLayout(context);
        releaseTimeLabelRemarkLayout.addView(createLabel(context,rows.remark));
        releaseTimeLabelRemarkLayout.addView(createRequiredMarker(context,rows.isShow));
        releaseTimeWrapper.addView(releaseTimeLabelRemarkLayout);
        int releaseTimeId=generateViewId();
        viewIds.put("放行时间子_T", releaseTimeId);
        releaseTimeWrapper.addView(createArrowField(context,"请选择放行时间",R.drawable.common_icon_arrows_aaa, releaseTimeId));
        return releaseTimeWrapper;
    }

    /**
     * Label column followed by a free-text EditText hinted 请输入备注, with no arrow or unit label. The
     * wrapper id goes under 备注父 and the EditText id under 备注子_T.
     */
    public static ViewGroup createRemarkRow(Data rows) {
        LinearLayout remarkWrapper = new LinearLayout(context);
        remarkWrapper.setTag("备注");
        int remarkFatherId = generateViewId();
        viewIds.put("备注父", remarkFatherId);
        remarkWrapper.setId(remarkFatherId);
        remarkWrapper.setGravity(Gravity.CENTER_VERTICAL);
        remarkWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
                -1,
                DensityUtil.dpToPx(context, 48)
        );
        matchParams.gravity = Gravity.CENTER_VERTICAL;
        remarkWrapper.setTag(rows.remark);
        remarkWrapper.setLayoutParams(matchParams);
        LinearLayout remarkLabelLayout = createRowLayout(context);
        remarkLabelLayout.addView(createLabel(context,rows.remark));
        remarkLabelLayout.addView(createRequiredMarker(context,rows.isShow));
        remarkWrapper.addView(remarkLabelLayout);
        int remarkId=generateViewId();
        viewIds.put("备注子_T", remarkId);
        EditText remarkEditText = createEditText(context,"请输入备注",remarkId);
        remarkWrapper.addView(remarkEditText);
        return remarkWrapper;
    }

}
