/*
 * Static helpers for a match-three board held as Gem[x][y], checked against separate tiles,
 * breakables and cages grids that are passed in on every call. canPutGem and the is/has predicates
 * decide which cells may take a new gem and which gems match, where two gems match when their
 * types leave the same remainder after % 7. createBoard uses them to re-roll placeable cells
 * through the Mediator, break up ready-made triples, and retry until findPossibleMoves reports at
 * least one swap. isAreaSchema and provideAreaSchemeChangeGem work on five-cell shapes rooted at
 * one cell, the latter picking a gem from such a shape and preferring the destination of a pending
 * GemShift.
 */
package eu.telridor.petjewels.base.utils;

import eu.telridor.petjewels.base.components.GemShift;
import eu.telridor.petjewels.base.components.Mediator;
import eu.telridor.petjewels.system.Gem;

import java.util.Vector;

public class Checker {

//======================================================================================
	//CHECKING METHODS
//======================================================================================

	public static boolean canPutGem(Gem gem, int[][] tiles, int[][] breakables) {

		//get gem coords
		int i = gem.getX();
		// True only when the gem's tile value lies in 0 .. 19, its own breakables value is zero or
		// below, and isBreakableUnderLine finds no positive breakables value in its column from
		// row j down to row 0; the coordinates come from the gem's getX and getY, not from where
		// the caller found it.
		int j = gem.getY();
		//get gem properties
		int tile = tiles[j][i];
		// tiles is read as [y][x] here while breakables is read as [x][y], so each grid must be
		// laid out in that order.
		int obstacle = breakables[i][j];

		//if the board cell of the gem doesn't exist, the gem cannot be used
		return (tile >= 0 && tile < 20) &&
				//the gem must not have any obstacles
				//and there can't be any breakable obstacle in the gem column
				(obstacle <= 0 && !isBreakableUnderLine(breakables, i, j));

	}

	/**
	 * Returns true for zero or negative values, the opposite sense to the two overloads below,
	 * which return true only for positive values.
	 */
	public static boolean hasObstacle(int obstacle) {
		return obstacle <= 0;
	}

	/**
	 * Java's % keeps the sign of the dividend, so a type such as -3 gives -3 and fails, while
	 * every type from 0 to 27 passes.
	 */
	public static boolean isGem(Gem gem) {
		return gem.getType() % 7 >= 0 && gem.getType() < 28;
	}

	public static boolean isGem(int type) {
		return type % 7 >= 0 && type < 28;
	}

	/**
	 * Reads the cage grid as [x][y] at the gem's own coordinates; a true cell makes areSame fail
	 * and stops findPossibleMoves from moving that gem.
	 */
	public static boolean hasCage(boolean[][] cage, Gem gem) {
		return cage[gem.getX()][gem.getY()];
	}

	public static boolean hasObstacle(int[][] breakables, Gem gem) {
		return breakables[gem.getX()][gem.getY()] > 0;
	}

	public static boolean hasObstacle(int[][] breakables, int i, int j) {
		return breakables[i][j] > 0;
	}

	/**
	 * Example: types 2 and 16 match because both leave 2 after % 7, unless either cell is caged;
	 * types 2 and 3 never match.
	 */
	public static boolean areSame(boolean[][] cage, Gem gem0, Gem gem1) {

		int type0 = gem0.getType();
		int type1 = gem1.getType();

		return isGem(type0) && isGem(type1) &&
				type0 % 7 == type1 % 7 &&
				//caged gems cannot be matched
				!hasCage(cage, gem0) && !hasCage(cage, gem1);
	}

	/**
	 * Scans column i from row j toward row 0, including row j itself, and stops at the first
	 * positive breakables value. The bound k < 9 means a j of 9 or more skips the scan and yields
	 * false; with j = 3, rows 3, 2, 1 and 0 are checked.
	 */
	public static boolean isBreakableUnderLine(int[][] breakables, int i, int j) {

		boolean result = false;

		int k = j;
		while (k < 9 && k >= 0) {
			if (hasObstacle(breakables, i, k)) {
				result = true;
				break;
			}
			k--;
		}
		return result;
	}

	/**
	 * Lists swaps of two neighbouring cells that would complete a line of three. Each pattern
	 * names three cells that must satisfy areSame with one another and a cell X that must be an
	 * uncaged gem; swapping X with the named neighbour puts it in line. Every visited board cell
	 * must hold a Gem object, since its type is read. Nothing filters repeats, so a swap that
	 * completes both a row and a column is added once by each pass.
	 */
	public static Vector<GemShift> findPossibleMoves(Gem[][] board, int[][] tiles, int[][] breakables, boolean[][] cages,
											  float GEM_SIZE, float DELTA,
											  int GEM_GAP_MULTIPLIER_X, int BOARD_WIDTH, int BOARD_HEIGTH, int GEM_COUNT) {

		Vector<GemShift> result = new Vector<>();
		int i, j;

		//check for horizontal equals
		for (i = 0; i < BOARD_WIDTH - 2; i++) {
			// i stops two short of BOARD_WIDTH so i + 2 stays in range; patterns reaching i + 3, i
			// - 1 or rows j - 1 and j + 1 add their own guards.
			for (j = 0; j < BOARD_HEIGTH; j++) {

				//==X=
				if (i < BOARD_WIDTH - 3 && areSame(cages, board[i][j], board[i + 1][j]) && areSame(cages, board[i][j], board[i + 3][j]) && isGem(board[i + 2][j]) && !hasCage(cages, board[i + 2][j])) {
					// Example: gems of one colour at x = 0, 1 and 3 with a movable gem at x = 2
					// give a shift pairing x = 3 and x = 2 on row j.
					result.addElement(new GemShift(i + 3, j,
							i + 2, j,
							0,
							GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
				}
				//=X==
				if (i > 0 && areSame(cages, board[i - 1][j], board[i + 1][j]) && areSame(cages, board[i - 1][j], board[i + 2][j]) && isGem(board[i][j]) && !hasCage(cages, board[i][j])) {
					// The line here spans x = i - 1 .. i + 2 with the gap at i, which is why i
					// must be at least 1.
					result.addElement(new GemShift(i - 1, j,
							i, j,
							0,
							GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
				}

				// Patterns in this block take one of the three gems from row j - 1, and the swap
				// is between rows j - 1 and j in a single column.
				if (j > 0) {
					//=__
					//X==
					if (areSame(cages, board[i][j - 1], board[i + 1][j]) && areSame(cages, board[i][j - 1], board[i + 2][j]) && isGem(board[i][j]) && !hasCage(cages, board[i][j])) {
						result.addElement(new GemShift(i, j - 1,
								i, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

					//_=_
					//=X=
					if (areSame(cages, board[i][j], board[i + 1][j - 1]) && areSame(cages, board[i][j], board[i + 2][j]) && isGem(board[i + 1][j]) && !hasCage(cages, board[i + 1][j])) {
						result.addElement(new GemShift(i + 1, j - 1,
								i + 1, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

					//__=
					//==X
					if (areSame(cages, board[i][j], board[i + 1][j]) && areSame(cages, board[i][j], board[i + 2][j - 1]) && isGem(board[i + 2][j]) && !hasCage(cages, board[i + 2][j])) {
						result.addElement(new GemShift(i + 2, j - 1,
								i + 2, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

				}


				// Mirror of the block above using row j + 1, so j must be below BOARD_HEIGTH - 1.
				if (j < BOARD_HEIGTH - 1) {
					//X==
					//=__
					if (areSame(cages, board[i][j + 1], board[i + 1][j]) && areSame(cages, board[i][j + 1], board[i + 2][j]) && isGem(board[i][j]) && !hasCage(cages, board[i][j])) {
						result.addElement(new GemShift(i, j + 1,
								i, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}
					//=X=
					//_=_
					if (areSame(cages, board[i][j], board[i + 1][j + 1]) && areSame(cages, board[i][j], board[i + 2][j]) && isGem(board[i + 1][j]) && !hasCage(cages, board[i + 1][j])) {
						result.addElement(new GemShift(i + 1, j + 1,
								i + 1, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

					//==X
					//__=
					if (areSame(cages, board[i][j], board[i + 1][j]) && areSame(cages, board[i][j], board[i + 2][j + 1]) && isGem(board[i + 2][j]) && !hasCage(cages, board[i + 2][j])) {
						result.addElement(new GemShift(i + 2, j + 1,
								i + 2, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}
				}
			}
		}

		//check for vertical equals
		for (j = 0; j < BOARD_HEIGTH - 2; j++) {
			// The vertical pass swaps the roles of the axes: j stops two short of BOARD_HEIGTH,
			// and side patterns use column i - 1 or i + 1.
			for (i = 0; i < BOARD_WIDTH; i++) {

				//=
				//=
				//X
				//=
				if (j < BOARD_HEIGTH - 3 && areSame(cages, board[i][j], board[i][j + 1]) && areSame(cages, board[i][j], board[i][j + 3]) && isGem(board[i][j + 2]) && !hasCage(cages, board[i][j + 2])) {
					result.addElement(new GemShift(i, j + 2,
							i, j + 3,
							0,
							GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
				}
				//=
				//X
				//=
				//=
				if (j > 0 && areSame(cages, board[i][j - 1], board[i][j + 1]) && areSame(cages, board[i][j - 1], board[i][j + 2]) && isGem(board[i][j]) && !hasCage(cages, board[i][j])) {
					result.addElement(new GemShift(i, j - 1,
							i, j,
							0,
							GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
				}

				// Patterns in this block take one gem from column i - 1 and swap across columns i
				// - 1 and i on one row.
				if (i > 0) {

					//=X
					//_=
					//_=
					if (areSame(cages, board[i - 1][j], board[i][j + 1]) && areSame(cages, board[i - 1][j], board[i][j + 2]) && isGem(board[i][j]) && !hasCage(cages, board[i][j])) {
						result.addElement(new GemShift(i - 1, j,
								i, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

					//_=
					//=X
					//_=
					if (areSame(cages, board[i][j], board[i - 1][j + 1]) && areSame(cages, board[i][j], board[i][j + 2]) && isGem(board[i][j + 1]) && !hasCage(cages, board[i][j + 1])) {

						result.addElement(new GemShift(i - 1, j + 1,
								i, j + 1,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

					//_=
					//_=
					//=X
					if (areSame(cages, board[i][j], board[i][j + 1]) && areSame(cages, board[i][j], board[i - 1][j + 2]) && isGem(board[i][j + 2]) && !hasCage(cages, board[i][j + 2])) {
						result.addElement(new GemShift(i - 1, j + 2,
								i, j + 2,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}
				}

				// Mirror of the block above using column i + 1, so i must be below BOARD_WIDTH -
				// 1.
				if (i < BOARD_WIDTH - 1) {

					//X=
					//=_
					//=_
					if (areSame(cages, board[i + 1][j], board[i][j + 1]) && areSame(cages, board[i + 1][j], board[i][j + 2]) && isGem(board[i][j]) && !hasCage(cages, board[i][j])) {
						result.addElement(new GemShift(i + 1, j,
								i, j,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

					//=_
					//X=
					//=_
					if (areSame(cages, board[i][j], board[i + 1][j + 1]) && areSame(cages, board[i][j], board[i][j + 2]) && isGem(board[i][j + 1]) && !hasCage(cages, board[i][j + 1])) {

						result.addElement(new GemShift(i + 1, j + 1,
								i, j + 1,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}

					//=_
					//=_
					//X=
					if (areSame(cages, board[i][j], board[i][j + 1]) && areSame(cages, board[i][j], board[i + 1][j + 2]) && isGem(board[i][j + 2]) && !hasCage(cages, board[i][j + 2])) {
						result.addElement(new GemShift(i + 1, j + 2,
								i, j + 2,
								0,
								GEM_SIZE, DELTA, GEM_GAP_MULTIPLIER_X));
					}
				}
			}
		}

		// The vector is created above and never null; an empty one means no swap completes a line.
		return result;

	}

//======================================================================================
	//CREATION METHODS
//======================================================================================

	public static Gem[][] createBoard(Mediator mediator,
									  Gem[][] board, int[][] tiles, int[][] breakables, boolean[][] cages,
									  float GEM_SIZE, float DELTA,
									  int GEM_GAP_MULTIPLIER_X, int BOARD_WIDTH, int BOARD_HEIGTH, int GEM_COUNT,
									  boolean isRefilling, boolean isCleaning) {

		int i, j;
		Vector<GemShift> possibleMoves;
		boolean ok;

		// Both branches run the same replacement loop; this one differs only by zeroing the
		// mediator's specials count when isCleaning is set.
		if (isRefilling && mediator.getSpecials() > 0) {

			if (isCleaning) {

				//setting 0 specials to prevent continuous gem building
				mediator.setSpecials(0);

			}

			// Each placeable cell is passed to mediator.changeToRandom, and the Gem it returns
			// takes that cell.
			for (i = 0; i < BOARD_WIDTH; i++) {
				for (j = 0; j < BOARD_HEIGTH; j++) {

					if (canPutGem(board[i][j], tiles, breakables)) {

						//special gems are only replaced when cleaning
						if (board[i][j].getType() < 10) {

							board[i][j] = mediator.changeToRandom(board[i][j]);

						} else {

							if (isCleaning) {
								board[i][j] = mediator.changeToRandom(board[i][j]);
							}

						}
					}
				}
			}
		} else {

			for (i = 0; i < BOARD_WIDTH; i++) {

				for (j = 0; j < BOARD_HEIGTH; j++) {

					if (canPutGem(board[i][j], tiles, breakables)) {

						//special gems are only replaced when cleaning
						if (board[i][j].getType() < 10) {
							board[i][j] = mediator.changeToRandom(board[i][j]);
						} else {

							if (isCleaning) {
								board[i][j] = mediator.changeToRandom(board[i][j]);
							}

						}

					}

				}

			}

		}

		// Full passes repeat until one finds no triple, because a re-rolled or lowered gem can
		// form a new triple with its other neighbours.
		do {

			ok = true;

			for (i = 0; i < BOARD_WIDTH; i++) {

				// Triples are found by exact getType equality, not by type % 7 as in areSame, and
				// only when the first cell of the run is placeable; the third cell is not tested.
				for (j = 0; j < BOARD_HEIGTH - 2; j++) {

					if (canPutGem(board[i][j], tiles, breakables)) {

						if (board[i][j].getType() >= 0 &&
								board[i][j].getType() == board[i][j + 1].getType() &&
								board[i][j].getType() == board[i][j + 2].getType()) {

							// Only the middle cell of the triple is changed. Example: column types
							// 4, 4, 4 with an unplaceable middle become 4, 3, 4, breaking the
							// triple without replacing that gem.
							if (!(canPutGem(board[i][j + 1],
									tiles, breakables))) {

								//a gem that cannot be replaced gets its type decreased
								board[i][j + 1].setType(board[i][j + 1].getType() - 1);

							} else {
								board[i][j + 1] = mediator.changeToRandom(board[i][j + 1]);
							}
							ok = false;

						}

					}
				}
			}

			// Same check as the pass above but along x, with j covering every row and i stopping
			// two short of BOARD_WIDTH.
			for (i = 0; i < BOARD_WIDTH - 2; i++) {

				for (j = 0; j < BOARD_HEIGTH; j++) {

					if (canPutGem(board[i][j], tiles, breakables)) {

						if (board[i][j].getType() >= 0 &&
								board[i][j].getType() == board[i + 1][j].getType() &&
								board[i][j].getType() == board[i + 2][j].getType()) {

							//please check above
							if (!(canPutGem(board[i + 1][j], tiles, breakables))) {
								board[i + 1][j].setType(board[i + 1][j].getType() - 1);
							} else {
								board[i + 1][j] = mediator.changeToRandom(board[i + 1][j]);
							}
							ok = false;

						}

					}
				}
			}
		} while (!ok);

		// Moves are counted only once the board is free of triples; gems of type 10 and up keep
		// their cells on each retry unless isCleaning is set, so a retry re-rolls only the rest.
		possibleMoves = findPossibleMoves(board, tiles, breakables, cages,
				GEM_SIZE, DELTA,
				GEM_GAP_MULTIPLIER_X, BOARD_WIDTH, BOARD_HEIGTH, GEM_COUNT);

		//no possible move: build the board again
		if (possibleMoves == null || possibleMoves.isEmpty())
			board = createBoard(mediator,
					board, tiles, breakables, cages,
					GEM_SIZE, DELTA,
					GEM_GAP_MULTIPLIER_X, BOARD_WIDTH, BOARD_HEIGTH, GEM_COUNT,
					isRefilling, isCleaning);

		// Every path returns the array passed in as board, since a nested call returns that same
		// array, so callers can keep their reference.
		return board;

	}

	/**
	 * check if the board contains an area pattern of the given type at the given position
	 */
	public static boolean isAreaSchema(Gem[][] board, int type, int BOARD_WIDTH, int BOARD_HEIGTH, int i, int j) {

		// Each of the nine shapes is the run (i, j), (i + 1, j), (i + 2, j) plus two more cells;
		// (i, j) itself is never compared, only the other four cells of each shape, through
		// Jewels.isSameType. Short-circuit && tests bounds before indexing, but only upward for i
		// and both ways for j, so i and j must already be valid indexes.
		boolean result = false;

		int iPlus1 = i + 1;
		int iPlus2 = i + 2;
		int jPlus1 = j + 1;
		int jPlus2 = j + 2;
		int jMinus1 = j - 1;
		int jMinus2 = j - 2;

		// A negative type skips every shape and the result stays false.
		if (type >= 0) {
			// Shapes one and two: an L with its corner at (i + 2, j) and its arm running toward j
			// + 2 or j - 2. Example: i = 0, j = 0 tests (1, 0), (2, 0), (2, 1) and (2, 2).
			if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jPlus2 < BOARD_HEIGTH &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type) &&
					Jewels.isSameType(board[i + 2][j + 1], type) && Jewels.isSameType(board[i + 2][j + 2], type)
			) {

				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jMinus1 >= 0 && jMinus2 >= 0 &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type) &&
					Jewels.isSameType(board[i + 2][j - 1], type) && Jewels.isSameType(board[i + 2][j - 2], type)
			) {

				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jPlus2 < BOARD_HEIGTH &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type) &&
					Jewels.isSameType(board[i + 1][j + 1], type) && Jewels.isSameType(board[i + 1][j + 2], type)
			) {

				// Matched a T whose stem leaves the run at x = i + 1 toward j + 2.
				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jMinus1 >= 0 && jMinus2 >= 0 &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type) &&
					Jewels.isSameType(board[i + 1][j - 1], type) && Jewels.isSameType(board[i + 1][j - 2], type)
			) {

				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jPlus2 < BOARD_HEIGTH &&
					Jewels.isSameType(board[i][j + 1], type) && Jewels.isSameType(board[i][j + 2], type) &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type)
			) {

				// Matched an L with its corner at (i, j) itself, the arm running toward j + 2.
				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jMinus1 >= 0 && jMinus2 >= 0 &&
					Jewels.isSameType(board[i][j - 1], type) && Jewels.isSameType(board[i][j - 2], type) &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type)
			) {

				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jMinus1 >= 0 &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type) &&
					Jewels.isSameType(board[i + 2][j - 1], type) && Jewels.isSameType(board[i + 2][j + 1], type)
			) {

				// Matched a T whose bar crosses x = i + 2 over rows j - 1 .. j + 1.
				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jMinus1 >= 0 &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type) &&
					Jewels.isSameType(board[i][j - 1], type) && Jewels.isSameType(board[i][j + 1], type)
			) {

				// Matched a T whose bar crosses x = i over rows j - 1 .. j + 1.
				result = true;

			} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jMinus1 >= 0 &&
					Jewels.isSameType(board[i + 1][j], type) && Jewels.isSameType(board[i + 2][j], type) &&
					Jewels.isSameType(board[i + 1][j - 1], type) && Jewels.isSameType(board[i + 1][j + 1], type)
			) {

				// Matched a plus shape centred on (i + 1, j).
				result = true;

			}

		}

		return result;

	}

	/**
	 * Returns (i, j) itself when some shift ends there; otherwise it takes the first shape that
	 * matches, in the same order as isAreaSchema, comparing getType() % 7 with type directly, so
	 * type 3 accepts gem types 3, 10, 17 and 24. Within that shape the first three listed cells
	 * are tried in order against shiftingGems, and the fourth is returned when none of them is a
	 * destination.
	 */
	public static Gem provideAreaSchemeChangeGem(Gem[][] board, Vector<GemShift> shiftingGems, int type, int BOARD_WIDTH, int BOARD_HEIGTH, int i, int j) {

		Gem result;

		int iPlus1 = i + 1;
		int iPlus2 = i + 2;
		int jPlus1 = j + 1;
		int jPlus2 = j + 2;
		int jMinus1 = j - 1;
		int jMinus2 = j - 2;

		if (isInShiftingGems(shiftingGems, board[i][j])) {
			result = board[i][j];
		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jPlus2 < BOARD_HEIGTH &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7 &&
				type == board[i + 2][j + 1].getType() % 7 && type == board[i + 2][j + 2].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i + 2][j]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 2][j + 1]);
			// Example: if only (i + 2, j + 1) is a shift destination, result0 and result1 are
			// false and that gem is returned; with no destination among them, (i + 2, j + 2) is
			// returned.
			result = result0 ? board[i + 1][j] : result1 ? board[i + 2][j] : result2 ? board[i + 2][j + 1] : board[i + 2][j + 2];

		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jMinus1 >= 0 && jMinus2 >= 0 &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7 &&
				type == board[i + 2][j - 1].getType() % 7 && type == board[i + 2][j - 2].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i + 2][j]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 2][j - 1]);
			result = result0 ? board[i + 1][j] : result1 ? board[i + 2][j] : result2 ? board[i + 2][j - 1] : board[i + 2][j - 2];

		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jPlus2 < BOARD_HEIGTH &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7 &&
				type == board[i + 1][j + 1].getType() % 7 && type == board[i + 1][j + 2].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i + 2][j]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 1][j + 1]);
			result = result0 ? board[i + 1][j] : result1 ? board[i + 2][j] : result2 ? board[i + 1][j + 1] : board[i + 1][j + 2];

		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jMinus1 >= 0 && jMinus2 >= 0 &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7 &&
				type == board[i + 1][j - 1].getType() % 7 && type == board[i + 1][j - 2].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i + 2][j]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 1][j - 1]);
			result = result0 ? board[i + 1][j] : result1 ? board[i + 2][j] : result2 ? board[i + 1][j - 1] : board[i + 1][j - 2];

		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jPlus2 < BOARD_HEIGTH &&
				type == board[i][j + 1].getType() % 7 && type == board[i][j + 2].getType() % 7 &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i][j + 1]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i][j + 2]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			result = result0 ? board[i][j + 1] : result1 ? board[i][j + 2] : result2 ? board[i + 1][j] : board[i + 2][j];

		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jMinus1 >= 0 && jMinus2 >= 0 &&
				type == board[i][j - 1].getType() % 7 && type == board[i][j - 2].getType() % 7 &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i][j - 1]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i][j - 2]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			result = result0 ? board[i][j - 1] : result1 ? board[i][j - 2] : result2 ? board[i + 1][j] : board[i + 2][j];

		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jMinus1 >= 0 &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7 &&
				type == board[i + 2][j - 1].getType() % 7 && type == board[i + 2][j + 1].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i + 2][j]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 2][j - 1]);
			result = result0 ? board[i + 1][j] : result1 ? board[i + 2][j] : result2 ? board[i + 2][j - 1] : board[i + 2][j + 1];

		} else if (iPlus1 < BOARD_WIDTH && iPlus2 < BOARD_WIDTH && jPlus1 < BOARD_HEIGTH && jMinus1 >= 0 &&
				type == board[i + 1][j].getType() % 7 && type == board[i + 2][j].getType() % 7 &&
				type == board[i + 1][j - 1].getType() % 7 && type == board[i + 1][j + 1].getType() % 7
		) {

			boolean result0 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i + 2][j]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i + 1][j - 1]);
			result = result0 ? board[i + 1][j] : result1 ? board[i + 2][j] : result2 ? board[i + 1][j - 1] : board[i + 1][j + 1];

		} else {

			// Reached when no earlier shape matched; it takes the cells of the shape with (i, j -
			// 1) and (i, j + 1) without testing types or bounds, so j must lie in 1 ..
			// BOARD_HEIGTH - 2 and i + 2 must be below BOARD_WIDTH, or the indexing throws.
			boolean result0 = isInShiftingGems(shiftingGems, board[i + 1][j]);
			boolean result1 = isInShiftingGems(shiftingGems, board[i + 2][j]);
			boolean result2 = isInShiftingGems(shiftingGems, board[i][j - 1]);
			result = result0 ? board[i + 1][j] : result1 ? board[i + 2][j] : result2 ? board[i][j - 1] : board[i][j + 1];

		}

		return result;

	}

	/**
	 * Linear search comparing the gem's own getX and getY with each shift's destination; an empty
	 * vector gives false, and the first hit ends the scan.
	 */
	public static boolean isInShiftingGems(Vector<GemShift> shiftingGems, Gem gem) {

		boolean result = false;

		for (GemShift shift : shiftingGems) {

			if (gem.getX() == shift.getDestX() && gem.getY() == shift.getDestY()) {

				result = true;

				break;

			}

		}

		return result;

	}

}
