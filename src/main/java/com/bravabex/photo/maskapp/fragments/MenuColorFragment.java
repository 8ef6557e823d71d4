/*
 * Shows sliders for brightness, contrast, saturation and alpha plus a color picker, and writes
 * each change into the ColorParameter of every BitmapLevel in the workspace's current bitmap list
 * before redrawing the WorkspaceView. The host must pass the WorkspaceView to setWorkspaceView
 * before the fragment resumes, because initChangeColorlMenu runs on every resume and reads it.
 * That method loads the controls from the first BitmapLevel and installs fresh listeners each
 * time. The back button only tells the host, through MenuColorListener, to close the menu.
 */
package com.bravabex.photo.maskapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.databinding.FragmentMenuColorBinding;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.entity.ColorParameter;
import com.bravabex.photo.maskapp.interfaces.ColorPickerListener;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.MenuColorListener;

public class MenuColorFragment extends DataBindingFragment<FragmentMenuColorBinding> implements View.OnClickListener {
    Context mContext;
    CoordinatorGetter mCoordinatorGetter;
    /**
     * Host cast in onAttach; null-checked before the close callback.
     */
    MenuColorListener nMenuColorListener;
    /**
     * Workspace whose current bitmap list every control reads and modifies; supplied by the host,
     * not created here.
     */
    WorkspaceView wksView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_menu_color;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        try {
            // The cast enforces that the host implements MenuColorListener; a failing cast is
            // rethrown with a message naming the host.
            nMenuColorListener = (MenuColorListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MenuColorListener");
        }

    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }

    /**
     * All view wiring happens in initChangeColorlMenu on resume, so nothing is set up here.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume re-reads the workspace's current bitmaps, so the controls show
        // the current selection each time the menu returns.
        initChangeColorlMenu();

    }

    @Override
    public void onClick(View v) {

        // Only backmenu uses this listener, so any click asks the host to close the menu.
        if (nMenuColorListener != null) {
            nMenuColorListener.onCloseMenuColor();
        }

    }

    /**
     * Needs to be called before onResume, since initChangeColorlMenu reads wksView without a null
     * check.
     */
    public void setWorkspaceView(WorkspaceView wksView) {
        this.wksView = wksView;
    }


    /**
     * Controls start from the first BitmapLevel's values, but every listener writes to all levels,
     * so one drag overwrites every layer with the same value. Nothing is done while the binding is
     * absent, and calling again replaces the previous listeners.
     */
    public void initChangeColorlMenu() {
        if (mBinding != null) {
            // Slider values are loaded only when the list is non-empty; the listeners below are
            // installed either way.
            if (wksView.getCurrentBitmap().size() > 0) {
                // All four sliders run from 0 to 255.
                mBinding.seekBrithness.setMax(255);
                mBinding.seekContrast.setMax(255);
                mBinding.seekSaturation.setMax(255);
                mBinding.seekBarAlpha.setMax(255);
                BitmapLevel bitmapLevel;
                bitmapLevel = wksView.getCurrentBitmap().get(0);
                ColorParameter colorParameter = bitmapLevel.getColorParameter();
                // Brightness, contrast and saturation are stored signed and shown offset by 127: a
                // stored brightness of -20 shows as 107, and a stored 0 shows as 127.
                mBinding.seekBrithness.setProgress(colorParameter.getBrightness() + 127);
                mBinding.seekContrast.setProgress(colorParameter.getContrast() + 127);
                mBinding.seekSaturation.setProgress(colorParameter.getSaturation() + 127);
                // Alpha needs no offset because it is stored on the same 0..255 scale as the
                // slider.
                mBinding.seekBarAlpha.setProgress(colorParameter.getAlpha());
                mBinding.imgColorView.setColor(colorParameter.getColor());
            }

            mBinding.backmenu.setOnClickListener(this);

            mBinding.imgColorView.setOnColorPickerListener(new ColorPickerListener() {
                @Override
                public void onColorChanged(int color) {
                    // A picked color is written to every layer, then a single invalidate redraws
                    // the workspace.
                    if (wksView.getCurrentBitmap() != null) {
                        for (int i = 0; i < wksView.getCurrentBitmap().size(); i++) {
                            ColorParameter colorParameter = wksView.getCurrentBitmap().get(i).getColorParameter();
                            colorParameter.setColor(color);
                            wksView.getCurrentBitmap().get(i).setColorParameter(colorParameter);
                        }
                        wksView.invalidate();
                    }
                }

                @Override
                public void onStartTrackingTouch() {
                    // The back button is dimmed to 20% opacity while a drag is in progress and
                    // restored at the end; each slider below does the same.
                    mBinding.backmenu.setAlpha(0.2f);
                }

                @Override
                public void onStopTrackingTouch() {
                    mBinding.backmenu.setAlpha(1.0f);
                }
            });

            mBinding.seekBrithness
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(1.0f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(0.2f);
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // Only user drags write to the layers: dragging to 200 stores
                            // brightness 73 (200 - 127) on each layer.
                            if (fromUser) {
                                if (wksView.getCurrentBitmap() != null) {
                                    for (int i = 0; i < wksView.getCurrentBitmap().size(); i++) {
                                        ColorParameter colorParameter = wksView.getCurrentBitmap().get(i).getColorParameter();
                                        colorParameter.setBrightness(progress - 127);
                                        wksView.getCurrentBitmap().get(i).setColorParameter(colorParameter);
                                    }
                                    wksView.invalidate();
                                }
                            } else {
                                // A programmatic change writes nothing to the layers; it resets
                                // the slider to the first layer's stored brightness.
                                ColorParameter colorParameter = wksView.getCurrentBitmap().get(0).getColorParameter();
                                mBinding.seekBrithness.setProgress(colorParameter.getBrightness() + 127);
                            }
                        }
                    });

            mBinding.seekContrast
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(1.0f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(0.2f);
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {

                            if (fromUser) {
                                if (wksView.getCurrentBitmap() != null) {
                                    for (int i = 0; i < wksView.getCurrentBitmap().size(); i++) {
                                        ColorParameter colorParameter = wksView.getCurrentBitmap().get(i).getColorParameter();
                                        // Same 127 offset as brightness: progress 0 stores
                                        // contrast -127, and 255 stores 128.
                                        colorParameter.setContrast(progress - 127);
                                        wksView.getCurrentBitmap().get(i).setColorParameter(colorParameter);

                                    }
                                    wksView.invalidate();
                                }
                            } else {
                                // Programmatic changes reset the slider from the first layer's
                                // contrast instead of writing.
                                ColorParameter colorParameter = wksView.getCurrentBitmap().get(0).getColorParameter();
                                mBinding.seekContrast.setProgress(colorParameter.getContrast() + 127);
                            }

                        }
                    });

            mBinding.seekSaturation
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(1.0f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(0.2f);
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {

                            if (fromUser) {
                                if (wksView.getCurrentBitmap() != null) {
                                    for (int i = 0; i < wksView.getCurrentBitmap().size(); i++) {
                                        ColorParameter colorParameter = wksView.getCurrentBitmap().get(i).getColorParameter();
                                        // Same 127 offset: progress 127 stores saturation 0.
                                        colorParameter.setSaturation(progress - 127);
                                        wksView.getCurrentBitmap().get(i).setColorParameter(colorParameter);
                                    }
                                    wksView.invalidate();
                                }

                            } else {
                                // Programmatic changes reset the slider from the first layer's
                                // saturation instead of writing.
                                ColorParameter colorParameter = wksView.getCurrentBitmap().get(0).getColorParameter();
                                mBinding.seekSaturation.setProgress(colorParameter.getSaturation() + 127);
                            }


                        }
                    });
            mBinding.seekBarAlpha
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(1.0f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            mBinding.backmenu.setAlpha(0.2f);
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            if (fromUser) {
                                if (wksView.getCurrentBitmap().size() > 0) {
                                    for (int i = 0; i < wksView.getCurrentBitmap().size(); i++) {
                                        ColorParameter colorParameter = wksView.getCurrentBitmap().get(i).getColorParameter();
                                        // Alpha is written unchanged, so progress 128 stores alpha
                                        // 128 on every layer.
                                        colorParameter.setAlpha(progress);
                                        wksView.getCurrentBitmap().get(i).setColorParameter(colorParameter);
                                    }
                                    wksView.invalidate();
                                }
                            } else {
                                // A change that did not come from the user resets the slider from
                                // the first layer's alpha.
                                ColorParameter colorParameter = wksView.getCurrentBitmap().get(0).getColorParameter();
                                mBinding.seekBarAlpha.setProgress(colorParameter.getAlpha());
                            }
                        }
                    });

        }
    }
}
