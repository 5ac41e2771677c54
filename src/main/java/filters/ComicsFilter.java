/*
 * Chains three stages: brightness/saturation/contrast adjustment, a MonoUnsharpMaskFilter, and a
 * GenericFilter whose fragment shader is read from a raw resource. Every parameter call is
 * forwarded to the adjustment stage, so only its keys have any effect.
 */
package filters;

import android.content.Context;

import com.example.darshan.cartoonphotoeditor.RawResourceReader;
import com.vaghasiya.cartoon.R;

import project.android.imageprocessing.filter.GenericFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.processing.MonoUnsharpMaskFilter;

public class ComicsFilter extends GroupFilter {

    BasicAdjustmentsFilter adjustments = new BasicAdjustmentsFilter();

    public ComicsFilter(Context context){

        final MonoUnsharpMaskFilter unsharp = new MonoUnsharpMaskFilter(1, 1f);

        GenericFilter comics = new GenericFilter();

        // The shader text is loaded once, at construction; this is the only place the context is
        // used.
        String shader =  RawResourceReader.readTextFileFromRawResource(context, R.raw.comics);

        comics.setFragmentShader(shader);

        adjustments.addTarget(unsharp);
        unsharp.addTarget(comics);

        // comics is terminal and feeds the group, while adjustments is the only stage that
        // receives the group input.
        comics.addTarget(this);

        registerInitialFilter(adjustments);
        registerFilter(unsharp);
        registerTerminalFilter(comics);
    }

    @Override
    public void setParameter(String s, float v) {
        // Keys the adjustments filter does not recognise are ignored, and they read back as 0 in
        // getParameter.
        adjustments.setParameter(s,v);
    }

    @Override
    public float getParameter(String s) {
        return adjustments.getParameter(s);
    }
}
