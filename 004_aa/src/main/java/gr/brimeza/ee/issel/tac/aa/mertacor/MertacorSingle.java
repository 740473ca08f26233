/*
 * Runs the same agent as Mertacor but starts alpha at Parameters.ALPHA_SINGLE.
 */
package gr.brimeza.ee.issel.tac.aa.mertacor;

import gr.brimeza.ee.issel.tac.aa.util.Parameters;

public class MertacorSingle extends Mertacor {
    
    public MertacorSingle(){
        super();
        this.alpha = Parameters.ALPHA_SINGLE;
    }
}
