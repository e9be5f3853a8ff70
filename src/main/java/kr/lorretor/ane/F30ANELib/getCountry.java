/*
 * Returns the first two characters of the activity's configured locale string to the AIR caller,
 * or null when a wrong-thread exception stops object creation.
 */
package kr.lorretor.ane.F30ANELib;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class getCountry implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject returnedData = null;
        try {
            // For a locale string of "en_US", the substring keeps "en".
            returnedData = FREObject.newObject(context.getActivity().getResources().getConfiguration().locale.toString().substring(0, 2));
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        return returnedData;
    }
}
