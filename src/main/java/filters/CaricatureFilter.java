/*
 * Builds a linear chain: a sketch pass, then two distortion passes per detected face, each
 * centred, sized and weighted from that face's FaceDetails. Each face randomly gets either bulge
 * or pinch. The last distortion feeds the group's own output.
 */
package filters;

import com.example.darshan.cartoonphotoeditor.FaceDetails;

import java.util.Random;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.effect.BulgeDistortionFilter;
import project.android.imageprocessing.filter.effect.PinchDistortionFilter;
import project.android.imageprocessing.filter.effect.SketchFilter;

public class CaricatureFilter extends GroupFilter {

    public CaricatureFilter(final FaceDetails faces[]){
        SketchFilter sketch = new SketchFilter();

        // Holds two slots per face, and PinchDistortionFilter instances fit because they are
        // stored in a BulgeDistortionFilter array. An empty faces array gives length 0, so
        // filter[filter.length-1] below throws ArrayIndexOutOfBoundsException.
        BulgeDistortionFilter filter[] = new BulgeDistortionFilter[faces.length*2];

        Random rand = new Random();

        for(int i = 0; i < faces.length; i++){
            // nextInt(2) returns 0 or 1, so each face has an even chance of either type. Both
            // filters for one face always share the same type and values, so that distortion is
            // applied twice.
            if(rand.nextInt(2) == 0){
                filter[i*2] = new BulgeDistortionFilter(faces[i].getCenter(), faces[i].getStrength(), faces[i].getRadius(), 1.0f);
                filter[i*2+1] = new BulgeDistortionFilter(faces[i].getCenter(), faces[i].getStrength(), faces[i].getRadius(), 1.0f);
            }else{
                filter[i*2] = new PinchDistortionFilter(faces[i].getCenter(), faces[i].getStrength(), faces[i].getRadius(), 1.0f);
                filter[i*2+1] = new PinchDistortionFilter(faces[i].getCenter(), faces[i].getStrength(), faces[i].getRadius(), 1.0f);
            }
            // Face 0 hangs off the sketch. Each later face's first filter hangs off the previous
            // face's second filter, at index 2i-1. With two faces the chain is
            // sketch→0→1→2→3→group.
            if(i == 0){
                sketch.addTarget(filter[0]);
                filter[0].addTarget(filter[1]);
            }else{
                filter[i*2-1].addTarget(filter[i*2]);
                filter[i*2].addTarget(filter[i*2+1]);
            }
        }

        filter[filter.length-1].addTarget(this);

        // Only the sketch receives the group input, and only the last distortion is terminal.
        registerInitialFilter(sketch);
        registerTerminalFilter(filter[filter.length-1]);
    }
}
