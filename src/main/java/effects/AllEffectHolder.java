/*
 * Builds the ordered list of effects once, then turns it into a row of menu items. Each item hands
 * its effect back to the hosting screen through ChangeFilterCallback. List order is menu order:
 * the editor gets NoEffect first and then sixteen more, while the camera gets the same sixteen
 * without it. The context serves both to build the effects and, cast to ChangeFilterCallback, to
 * receive clicks, so it has to be an activity implementing that interface.
 */
package effects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.darshan.cartoonphotoeditor.ChangeFilterCallback;
import com.example.darshan.cartoonphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects menu: the editor's starts with "none", the camera's with the lively cartoon.
 */
public class AllEffectHolder {
    private final Context context;
    private final List<MyEffect> effects = new ArrayList<MyEffect>();

    public AllEffectHolder(Context context, boolean camera) {
        this.context = context;
        // Only the editor gets "none", so every camera menu index is one lower. In the camera menu
        // child 2 is Toon (Lively 0, Cartoon 1), whereas in the editor child 2 is Cartoon.
        if (!camera) effects.add(new NoEffect());
        effects.add(new LivelyEffect(context));
        effects.add(new CartoonEffect(context));
        effects.add(new FourCartoonEffect(context));
        effects.add(new GlamourEffect(context));
        effects.add(new ComicsEffect(context));
        effects.add(new PosterEffect(context));
        effects.add(new StampEffect(context));
        effects.add(new PencilEffect(context));
        // Three menu entries share SketchEffect and differ only in name, icon and sketch type.
        effects.add(new SketchEffect(context, "Sketch", R.drawable.effect_sketch, MyEffect.NORMAL));
        effects.add(new SketchEffect(context, "Sparse", R.drawable.effect_sparse_sketch, MyEffect.SPARSE));
        effects.add(new SketchEffect(context, "Soft sketch", R.drawable.effect_soft_sketch, MyEffect.NOBLACK));
        effects.add(new ColoredSketchEffect(context));
        effects.add(new CrosshatchEffect(context));
        effects.add(new CoalEffect(context));
        effects.add(new LuminanceEffect(context));
        effects.add(new ThreeColorEffect(context));
    }

    /** One item per effect; a click hands the effect to the screen. */
    public void populateEffectView(LinearLayout layout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final MyEffect effect : effects) {
            // Inflating with attachToRoot false returns the item view itself, so its icon, name
            // and listener can be set before addView.
            View item = inflater.inflate(R.layout.effect_item, layout, false);
            ((ImageView) item.findViewById(R.id.menuImage)).setImageResource(effect.getIcon());
            ((TextView) item.findViewById(R.id.effectName)).setText(effect.getName());
            // The listener captures this loop's effect, so a click always hands back that same
            // MyEffect instance, together with the filter and settings it already holds.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChangeFilterCallback) context).filterChanged(effect);
                }
            });
            layout.addView(item);
        }
    }
}
