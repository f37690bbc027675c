/*
 * Shows settings as a full-screen bottom sheet that reads and writes its options directly to
 * MmkvStore.multiProcessMmkv, with no dependency injection. onCreateView builds the views, creates
 * a BannerPresenter, sets up the banner and loads saved values before attaching listeners. Each
 * time the dialog shows, the sheet is stretched to screen height and expanded, and banners are
 * requested. The battery checkbox, the effect strength bar and r18CheckBox store "gyroRate",
 * "rotateRange" and "sfR18" as strings. Toggling r18CheckBox also posts a "refreshEvent", which
 * HomeFragment handles by requesting channels, and every dismissal posts a "unityEffectEvent".
 */
package com.cydavio.oneps.user.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.contract.SettingsViewContract;
import com.cydavio.oneps.user.model.model.Banner;
import com.cydavio.oneps.user.model.model.HomeRefreshEvent;
import com.cydavio.oneps.user.model.model.UnityEffectEvent;
import com.cydavio.oneps.user.presenter.BannerPresenter;
import com.cydavio.oneps.user.ui.adapter.BannerAdapter;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.webpage.activity.WebActivity;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ArmsUtils;
import com.tencent.mmkv.MMKV;
import com.zhpan.bannerview.BannerViewPager;

import org.simple.eventbus.EventBus;

/**
 * ================================================
 * 设置页
 * <p>
 * ================================================
 */
public class SettingsFragment extends BottomSheetDialogFragment implements SettingsViewContract {
    /**
     * Kept from onAttach and used for resources, intents and the market and mail helpers.
     */
    private Context context;

    /**
     * Created in onCreateView and destroyed in onDestroyView; the onShow listener calls it, so it
     * must exist before the dialog is shown.
     */
    private BannerPresenter presenter;

    private TextView versionText;
    private CheckBox batteryCheckBox;
    private SeekBar effectStrengthBar;
    private TextView privacyText;
    private TextView rateText;
    /**
     * Assigned in loadSettings before bindListeners runs, because the listeners write through it.
     */
    private MMKV settingsStore;
    private BannerViewPager<Banner> bannerViewPager;
    private ImageView closeView;
    private RelativeLayout helpLayout;
    private CheckBox r18CheckBox;
    private TextView contributeText;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public SettingsFragment getSettingsFragment() {
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sizing and the banner request run in onShow, when the dialog's sheet container can be
        // found, and they run again on every show.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                setupBottomSheet(bottomSheetDialog);
                presenter.loadBanners();
            }
        });
        return dialog;
    }

    private void setupBottomSheet(BottomSheetDialog dialog) {
        // design_bottom_sheet is the Material container that wraps this fragment's view inside a
        // BottomSheetDialog.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int screenHeight = getScreenHeight();
        if (layoutParams != null) {
            // Setting the height to the full display height, together with the expanded state
            // below, makes the sheet cover the screen.
            layoutParams.height = screenHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.color_000000_alpha100));
        // Expanded immediately so the sheet does not stop at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        versionText = root.findViewById(R.id.tvVersionInformation);

        batteryCheckBox = root.findViewById(R.id.cbBattery);
        effectStrengthBar = root.findViewById(R.id.sbEffectStrength);
        privacyText = root.findViewById(R.id.tvPrivacyPolicy);
        rateText = root.findViewById(R.id.tvRateApp);
        r18CheckBox = root.findViewById(R.id.cbR18);
        contributeText = root.findViewById(R.id.tvContribute);
        bannerViewPager = root.findViewById(R.id.bannerViewPager);
        closeView = root.findViewById(R.id.ivClose);
        helpLayout = root.findViewById(R.id.rlHelp);
        // The presenter is created before the banner is configured and before any onShow can call
        // loadBanners.
        presenter = new BannerPresenter(this);
        setupBanner();
        // loadSettings attaches the listeners only after restoring values, so restoring does not
        // write back to the store or post a refreshEvent every time the sheet opens.
        loadSettings();

        return root;
    }


    @Override
    public void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void hideLoading() {
        SettingsViewContract.super.hideLoading();
    }

    @Override
    public void killMyself() {
        SettingsViewContract.super.killMyself();
    }


    @Override
    public BannerViewPager<Banner> getBannerView() {
        return bannerViewPager;
    }

    public void loadSettings() {
        settingsStore = MmkvStore.multiProcessMmkv;
        versionText.setText(ArmsUtils.getString(context, R.string.version_tag) + DeviceUtils.getVersionName(context));
        String gyroRate = settingsStore.decodeString("gyroRate");
        if (!TextUtils.isEmpty(gyroRate)) {
            // Checked only when the stored value parses to exactly 15.0: "15.0" is checked, "30.0"
            // is not, and a missing value is not. A value that is not a number throws
            // NumberFormatException.
            batteryCheckBox.setChecked(Float.parseFloat(gyroRate) == 15.0F);
        } else {
            batteryCheckBox.setChecked(false);
        }
        String rotateRangeStr = settingsStore.decodeString("rotateRange");
        if (!TextUtils.isEmpty(rotateRangeStr)) {
            // Defaults to 200 when nothing is stored; SeekBar clamps any stored number outside its
            // range.
            effectStrengthBar.setProgress(Integer.parseInt(rotateRangeStr));
        } else {
            effectStrengthBar.setProgress(200);
        }
        String strR18 = MmkvStore.multiProcessMmkv.decodeString("sfR18");
        if (!TextUtils.isEmpty(strR18)) {
            // Only "1" checks the box; "0" and a missing value both leave it unchecked.
            r18CheckBox.setChecked(TextUtils.equals("1", strR18));
        } else {
            r18CheckBox.setChecked(false);
        }
        bindListeners();
    }

    private int getScreenHeight() {
        // The cast requires the host to be an Activity; the result is the display height in pixels
        // from its default display.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int result = metrics.heightPixels;
        return result;
    }

    private void setupBanner() {

        // Auto-play with a 500 ms scroll and a 3000 ms interval and no indicator; create() runs
        // last, after all options are set.
        bannerViewPager.setAdapter(new BannerAdapter());
        bannerViewPager.setScrollDuration(500);
        bannerViewPager.setInterval(3000);
        bannerViewPager.setAutoPlay(true);
        bannerViewPager.showIndicator(false);
        bannerViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {

            @Override
            public void onPageClick(View page, int position) {

            }
        });
        bannerViewPager.create();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        batteryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // String.valueOf(15.0F) stores "15.0", which loadSettings parses back and
                    // compares with 15.0F, so the checkbox state survives a reopen.
                    settingsStore.encode("gyroRate", String.valueOf(15.0F));
                } else {
                    settingsStore.encode("gyroRate", String.valueOf(30.0F));
                }
            }
        });

        effectStrengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes on every progress step while dragging; the initial setProgress in
                // loadSettings happens before this listener exists and writes nothing.
                settingsStore.encode("rotateRange", String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("webLink", "https://adm.example/one-ps-back/#/pages/privacy/privacy");
                intent.setClass(context, WebActivity.class);
                ArmsUtils.startActivity(intent);
            }
        });

        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WallpaperUtils.openAppMarket(context);
            }
        });

        r18CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MmkvStore.multiProcessMmkv.encode("sfR18", "1");
                } else {
                    MmkvStore.multiProcessMmkv.encode("sfR18", "0");
                }
                // Posted after the store write on each toggle, so the "refreshEvent" subscriber
                // finds the new value already stored.
                EventBus.getDefault().post(new HomeRefreshEvent(true), "refreshEvent");
            }
        });

        contributeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.sendMail(context, "", "", ArmsUtils.getString(context, com.cydavio.oneps.app.R.string.contact_info));
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing leads to onDismiss, which posts the effect event.
                SettingsFragment.this.dismiss();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("webLink", "https://adm.example/one-ps-back/#/pages/questions/question");
                intent.setClass(context, WebActivity.class);
                ArmsUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a banner request still running for the view that is going away.
        presenter.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether it came from the close icon or from dismissing the
        // sheet any other way.
        EventBus.getDefault().post(new UnityEffectEvent(), "unityEffectEvent");
    }
}
