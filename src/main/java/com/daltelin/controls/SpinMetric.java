package com.daltelin.controls;

/**
 * A numeric control with a name and a record of which kind of change set its value last.
 */
public interface SpinMetric
{

    /**
     * Tags the source of a value change. Each constant carries a string, and ChangeValue's string
     * is "Main", not its name.
     */
    public static enum StateSpinMetric
    {

        /**
         * Изменение параметра из UI, применяется сразу, не ожидая ухода фокуса.
         */
        ChangeValue("Main"),
        /**
         * Изменение параметра при потере фокуса.
         */
        LostFocus("LostFocus"),
        AutoControl ("AutoControl");

        private String stateSpinMetric = null;

        private StateSpinMetric(String pType)
        {
            stateSpinMetric = pType;
        }

        public String getStateSpinMetric()
        {
            return stateSpinMetric;
        }
    }

    public void setValue(double value);
    
    public double getValue();
    
    public void setName(String name);

    public String getName();

    //текущее состояние SpinMetric
    public StateSpinMetric getCurrentStateSpinMetric();
    
    /**
     * Stores the value and records pState as the state returned by getCurrentStateSpinMetric.
     */
    public void setValue(double value, StateSpinMetric pState);
}
