/*
 * Holds one value plus integer state and mode fields and notifies Observers, passing the new
 * value. Each setter has its own rules for when it notifies.
 */
package com.daltelin.utils;

import java.util.Observable;

public class ObservableValue extends Observable implements Cloneable {

    Object value=null;
    int state=0;
    int mode=0;
    
    public ObservableValue(Object ob){
        value=ob;
    }
    
    public void setValue(Object ob){
    	// Notifies only on a real change: equal values, or null over null, are ignored.
    	if(value!=null)
    	{
    		if(value.equals(ob)) return;
    	}
    	else
    	{
    		if(ob==null) return;
    	}
        value=ob;
        setChanged();
        notifyObservers(value);
    }
    
    
    public void setValue(Object ob, int res){
    	// Unlike setValue(Object), there is no equality check: a non-null current value is
    	// replaced unless res is -1.
    	if(value!=null)
    	{
    		if(res==-1) return;
    	}
    	else
    	{
    		if(ob==null) return;
    	}
        value=ob;
        state=res;
        setChanged();
        notifyObservers(value);
    }
    
    public void setValueMode(Object ob, int mod){
    	if(ob==null) return;
        value=ob;
        mode=mod;
        setChanged();
        notifyObservers(value);
    }
    
    /**
     * Changes the value without notifying; updateObservers can announce it later.
     */
    public void setValueSilent(Object ob){
        value=ob;
    }
    
    public Object getValue(){
        return value;
    }

    public void setState(int st){
        state=st;
    }

    public int getState(){
        return state;
    }

	public void setMode(int mod){
		mode=mod;
	}
	
	public int getMode(){
		return mode;
	}

    public void updateObservers(){
    	setChanged();
		notifyObservers(value);
    }
}
