/*
 * Supplies the built-in grille patterns in a fixed order, so the no-grille pattern is the default
 * at index 0. Lookups return the shared pattern instances held in the list, not copies.
 */
package com.daltelin.utils.windows3d.doorwindow_model.common.grille;

import com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns.ColonialGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns.FractionalGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns.NoGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns.PrairieGrillePattern;
import com.daltelin.utils.windows3d.doorwindow_model.common.grille.patterns.VictorianGrillePattern;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class DefaultGrillePatternProvider implements GrillePatternProvider {

	private final ArrayList<AbstractGrillePattern> patterns = new ArrayList<>();

	public DefaultGrillePatternProvider() {
		patterns.add(new NoGrillePattern());
		patterns.add(new ColonialGrillePattern());
		patterns.add(new FractionalGrillePattern());
		patterns.add(new PrairieGrillePattern());
		patterns.add(new VictorianGrillePattern());
	}

	@Override
	public Collection<AbstractGrillePattern> entries() {
		// The returned view is read-only, so callers cannot reorder the list or replace the
		// default.
		return Collections.unmodifiableCollection(patterns);
	}

	@Override
	public AbstractGrillePattern getDefaultEntry() {
		return patterns.get(0);
	}

	@Override
	public AbstractGrillePattern getEntry(String entry) {
		// The search is a linear, case-insensitive match on getName, and the first match wins. A
		// null entry throws NullPointerException, and an unmatched name returns null.
		for (AbstractGrillePattern pattern : patterns) {
			if (entry.equalsIgnoreCase(pattern.getName())) {
				return pattern;
			}
		}
		return null;
	}
}
