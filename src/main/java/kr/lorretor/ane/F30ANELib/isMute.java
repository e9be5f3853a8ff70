/*
 * Answers the AIR caller with a Boolean that is always false, because nothing changes the local
 * flag before it is wrapped.
 */
package kr.lorretor.ane.F30ANELib;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class isMute implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject res = null;
        Boolean isMute = false;
        try {
            
            res = FREObject.newObject(isMute.booleanValue());
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
        }
        // Null only when creating the FREObject throws the wrong-thread exception.
        return res;
    }
}
