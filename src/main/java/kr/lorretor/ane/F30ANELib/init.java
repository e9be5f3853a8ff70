/*
 * Native function that ignores its arguments and always returns null to the AIR caller.
 */
package kr.lorretor.ane.F30ANELib;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class init implements FREFunction 
{
    @Override
    public FREObject call(FREContext context, FREObject[] args) 
    {
        
        return null;
    }    
}
