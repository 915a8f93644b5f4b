package com.daltelin.utils.windows3d.model3d.construction;

import java.awt.geom.Dimension2D;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Object that stores parameters used during object creation
 * based on the specified complex construction.
 * <p/>
 */
public class ConstructionParameters extends HashMap<String, Object> {
    // Keys of complex constructions parameters

    public static final String PARAMETER_WIDTH = "param.width";
    public static final String PARAMETER_HEIGHT = "param.height";
    public static final String PARAMETER_DEPTH = "param.depth";
    public static final String PARAMETER_LENGTH = "param.length";

    // Delimiter symbol used for parametr path building
    private static final String PATH_DELIMITER = "/";
    private static final String PATH_DELIMITER_NOT = "//";
    private static final String DELIMITER_SUBSTITUTE = "%DOUBLE_SLASH%";

    // Error messages
    private static final String STR_WRONG_PATH = "Path to the construction parameter not found: {0}";

    // Number format used for double values
    private static final int NUMBER_FORMAT_FRACTION_DIGITS = 6;
    protected static final Locale NUMBER_FORMAT_LOCALE = Locale.US;

    // Name of this parameter set
    private String name = null;
    // Number format used in writing the object parameter
    protected final NumberFormat numberFormat;
    // Integer number format used in writing the object parameter
    protected final NumberFormat integerFormat;

    /**
     * Creates empty parameters
     */
    public ConstructionParameters() {
        // Fixed six decimals, no grouping and the US locale give stable text regardless of the
        // default locale: 1234.5 formats as "1234.500000".
        numberFormat = NumberFormat.getNumberInstance(NUMBER_FORMAT_LOCALE);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMinimumFractionDigits(NUMBER_FORMAT_FRACTION_DIGITS);
        numberFormat.setMaximumFractionDigits(NUMBER_FORMAT_FRACTION_DIGITS);

        // Integer format rounds half-even and omits grouping: 1234567.5 formats as "1234568".
        integerFormat = NumberFormat.getIntegerInstance(NUMBER_FORMAT_LOCALE);
        integerFormat.setGroupingUsed(false);
    }

    /**
     * Creates parameters by copying the entries of the ones passed to
     * the constructor.
     */
    public ConstructionParameters(ConstructionParameters parameters) {
        numberFormat = NumberFormat.getNumberInstance(NUMBER_FORMAT_LOCALE);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMinimumFractionDigits(NUMBER_FORMAT_FRACTION_DIGITS);
        numberFormat.setMaximumFractionDigits(NUMBER_FORMAT_FRACTION_DIGITS);

        integerFormat = NumberFormat.getIntegerInstance(NUMBER_FORMAT_LOCALE);
        integerFormat.setGroupingUsed(false);

        if (parameters != null) {
            // This is a shallow copy. Nested parameter sets and other values are shared with the
            // source, and the name is not copied.
            putAll(parameters);
        }
    }

    /**
     * Creates empty parameters of the same type.
     * The new set does not include parameters of this parameter set.
     */
    public ConstructionParameters prototype() {
        // Returns the base class even for subclasses unless overridden. Name and entries are not
        // carried over.
        return new ConstructionParameters();
    }

    /**
     * Assigns name to this parameter set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name of this parameter set
     *
     * @return Name of this parameter set
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns value of the construction parameter specified with its path.
     */
    public Object getParameter(String keyPath) {
        Object result = null;

        // Find corresponding parameter set
        final ConstructionParameters targetParams = findParameterSet(keyPath);
        if (targetParams == null) {
            // Only an unresolved owner throws; a missing final key simply returns null.
            throw new IllegalArgumentException(MessageFormat.format(STR_WRONG_PATH, keyPath));
        }
        // Extract key from the path
        final String key = extractParameterKey(keyPath);
        result = targetParams.get(key);

        return result;
    }

    /**
     * Stores construction parameter with the specified path.
     */
    public void putParameter(String keyPath, Object value) {
        // Find corresponding parameter set
        final ConstructionParameters targetParams = findParameterSet(keyPath);
        if (targetParams == null) {
            throw new IllegalArgumentException(MessageFormat.format(STR_WRONG_PATH, keyPath));
        }
        // Extract key from the path
        final String key = extractParameterKey(keyPath);
        // The nested set must already exist; putting into a deeper path does not create it.
        targetParams.put(key, value);

    }

    /**
     * Extracts key part from the parameter path.
     *
     * @param path Construction parameter path
     * @return Parameter key
     */
    protected String extractParameterKey(String path) {
        // A double slash escapes a literal slash inside a key. It is swapped for a placeholder
        // before splitting and restored afterwards. Example: "frame/glass//pane" yields the key
        // "glass/pane".
        final String pathNorm = path.replaceAll(PATH_DELIMITER_NOT, DELIMITER_SUBSTITUTE);
        // split drops trailing empty tokens, so "frame/" yields the key "frame" looked up in this
        // set, rather than an empty key in the nested one.
        final String[] tokens = pathNorm.split(PATH_DELIMITER);
        return tokens[tokens.length - 1].replaceAll(DELIMITER_SUBSTITUTE, PATH_DELIMITER);
    }

    /**
     * Finds construction parameter set corresponding to the specified path.
     *
     * @param path Construction parameter path
     * @return Found construction parameter set, or {@code null}
     * if corresponding parameter set does not exist
     */
    protected ConstructionParameters findParameterSet(String path) {
        ConstructionParameters result = this;
        final String pathNorm = path.replaceAll(PATH_DELIMITER_NOT, DELIMITER_SUBSTITUTE);
        final String[] owners = pathNorm.split(PATH_DELIMITER);

        // Every token but the last names a nested set; a path with no slash resolves to this set.
        for (int i = 0; i < owners.length - 1; i++) {
            final String owner = owners[i].replaceAll(DELIMITER_SUBSTITUTE, PATH_DELIMITER);
            final Object value = result.get(owner);
            // A missing owner, or one holding a value that is not a parameter set, ends the walk
            // with null. Nested sets are never created here.
            if (value instanceof ConstructionParameters) {
                result = (ConstructionParameters) value;
            } else {
                result = null;
                break;
            }
        }
        return result;
    }

    /**
     * Searches for the parameter with the specified key in the given
     * parameter set first. If the given parameter set is {@code null} or doesn't
     * contain desired parameter, the current parameter set is searched.
     * <p>This method is useful when overriding parameters, or looking for them
     * in some stored context.
     */
    public Object getParameter(String key, ConstructionParameters parameters) {
        Object result = null;
        if (parameters != null) {
            result = parameters.get(key);
        }
        // A key mapped to null in the given set also falls back to this set.
        if (result == null) {
            result = get(key);
        }
        return result;
    }

    /**
     * Merges parameters into the current set
     */
    public void merge(ConstructionParameters parameters) {
        if (parameters != null) {
            // Entries from the argument replace equal keys here; nested sets are replaced whole,
            // not merged.
            putAll(parameters);
        }
    }

    /**
     * Returns number format used during object creation
     */
    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    /**
     * Returns integer number format used during object creation
     */
    public NumberFormat getIntegerFormat() {
        return integerFormat;
    }

    /************** Utility methods to access common construction parameters *******************/

    /**
     * Utility method to specify standard dimension parameters
     */
    public void setDimensions(double width, double height, double depth) {
        setWidth(width);
        setHeight(height);
        setDepth(depth);
    }

    /**
     * Utility method to specify standard width parameter
     */
    public void setWidth(double w) {
        // The dimension getters cast to Double, so storing another number type under these keys
        // makes them throw ClassCastException.
        put(PARAMETER_WIDTH, new Double(w));
    }

    /**
     * Utility method to specify standard height parameter
     */
    public void setHeight(double h) {
        put(PARAMETER_HEIGHT, new Double(h));
    }

    /**
     * Utility method to specify standard width and height parameters
     */
    public void setSize(double width, double height) {
        put(PARAMETER_WIDTH, new Double(width));
        put(PARAMETER_HEIGHT, new Double(height));
    }

    /**
     * Utility method to specify standard width and height parameters
     */
    public void setSize(Dimension2D size) {
        // A null size throws NullPointerException before anything is stored.
        put(PARAMETER_WIDTH, new Double(size.getWidth()));
        put(PARAMETER_HEIGHT, new Double(size.getHeight()));
    }

    /**
     * Utility method to specify standard depth parameter
     */
    public void setDepth(double depth) {
        put(PARAMETER_DEPTH, new Double(depth));
    }

    /**
     * Utility method to specify standard lenth parameter
     */
    public void setLength(double l) {
        put(PARAMETER_LENGTH, new Double(l));
    }

    /**
     * Utility method to retrieve standard width paramete
     */
    public double getWidth() {
        final Double value = (Double) get(PARAMETER_WIDTH);
        // A missing width reads as 0, indistinguishable from an explicit zero.
        return ((value != null) ? value.doubleValue() : 0);
    }

    /**
     * Utility method to retrieve standard height paramete
     */
    public double getHeight() {
        final Double value = (Double) get(PARAMETER_HEIGHT);
        return ((value != null) ? value.doubleValue() : 0);
    }

    /**
     * Utility method to retrieve standard depth paramete
     */
    public double getDepth() {
        final Double value = (Double) get(PARAMETER_DEPTH);
        return ((value != null) ? value.doubleValue() : 0);
    }

    /**
     * Utility method to retrieve standard length paramete
     */
    public double getLength() {
        final Double value = (Double) get(PARAMETER_LENGTH);
        return ((value != null) ? value.doubleValue() : 0);
    }

    /**
     * Utility method that copies standard dimenson parameters into specified
     * parameter set.
     *
     * @param target Parameter set to copy dimensions into. If the parameter
     *               set equals to {@code null}, the new parameter set is created.
     * @return Specified or created parameter set
     */
    public ConstructionParameters extractDimensions(ConstructionParameters target) {
        final ConstructionParameters result = (target != null) ? target : new ConstructionParameters();
        // Width, height and depth in the target are overwritten, and any missing here are written
        // as 0.0. Length is not copied.
        result.setDimensions(getWidth(), getHeight(), getDepth());
        return result;
    }

    /*****************************************
     * Utility static methods for creating typical parameter sets
     */
    public static ConstructionParameters createDimensionInstance(double width, double height, double depth) {
        final ConstructionParameters result = new ConstructionParameters();
        result.setWidth(width);
        result.setHeight(height);
        result.setDepth(depth);
        return result;
    }

    /**
     * Sets length instead of depth; depth stays unset and reads as 0.
     */
    public static ConstructionParameters createLinearInstance(double width, double height, double length) {
        final ConstructionParameters result = new ConstructionParameters();
        result.setWidth(width);
        result.setHeight(height);
        result.setLength(length);
        return result;
    }

    public static ConstructionParameters createSize2DInstance(double width, double height) {
        final ConstructionParameters result = new ConstructionParameters();
        result.setWidth(width);
        result.setHeight(height);
        return result;
    }

    public static ConstructionParameters createSize2DInstance(Dimension2D size) {
        final ConstructionParameters result = new ConstructionParameters();
        result.setSize(size);
        return result;
    }

}
