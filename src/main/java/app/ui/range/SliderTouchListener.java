package app.ui.range;
import com.google.android.material.slider.RangeSlider;

// Touch start and stop on the range slider need no handling.
public final class SliderTouchListener implements RangeSlider.OnSliderTouchListener {
@Override
public void onStartTrackingTouch(RangeSlider slider) {
}

@Override
public void onStopTrackingTouch(RangeSlider slider) {
}
}
