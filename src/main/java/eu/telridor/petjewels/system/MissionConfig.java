/*
 * Holds the setup of one mission. That setup is the board size, per-cell matrices for tiles,
 * breakables, cages and fields, and the limits, goal, restriction and required counts. It is built
 * by chained calls, and each setter or add method stores a value and returns this. The add methods
 * ask a provider to build a matrix from the mission number, the current tiles and the board size,
 * so they should follow the three-argument constructor or setTiles. When no matrix was set, a
 * matrix getter creates a zero-filled board-sized array, keeps it in the field and returns what
 * JewelsUtils.copyMatrix gives for it.
 */
package eu.telridor.petjewels.system;

import eu.telridor.petjewels.base.enums.Breakables;
import eu.telridor.petjewels.base.enums.CagesConfig;
import eu.telridor.petjewels.base.enums.FieldsConfig;
import eu.telridor.petjewels.base.enums.FieldsStructure;
import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.providers.BoardProvider;
import eu.telridor.petjewels.base.providers.BreakablesProvider;
import eu.telridor.petjewels.base.providers.CagesProvider;
import eu.telridor.petjewels.base.providers.FieldsProvider;
import eu.telridor.petjewels.base.utils.JewelsUtils;

/**
 * Config OBJECT for mission
 */
public class MissionConfig {
    /**
     * Per-cell matrices indexed [x][y]. When a getter creates one, it is boardWidth by
     * boardHeigth; until then it is null unless set or provided.
     */
    protected int[][] tiles;
    protected int[][] breakables;
    protected boolean[][] cages;
    protected int[][] fields;

    /**
     * Hit points for breakables. addBreakables sets it together with the matrix; setBreakablesHp
     * sets it alone.
     */
    protected int hp;
    protected int maxMoves;
    protected int maxTime;
    protected Restrictions restriction;
    protected Goals goal;

    /**
     * Upper structure level that addFields passes to FieldsProvider and stores here.
     */
    protected int maxFieldsStructure;

    /**
     * Required counts, limits and gemTypes stay 0 when their setter is never called.
     */
    protected int reqScore;
    protected int reqDropDown;

    protected int reqWater;
    protected int reqFire;
    protected int reqIce;
    protected int reqEarth;
    protected int reqAir;
    protected int reqPoison;
    protected int reqElectrical;


    protected int gemTypes;

    /**
     * Mission number passed to each provider call made by the add methods and the three-argument
     * constructor.
     */
    protected int missionNr;
    protected int boardWidth;
    protected int boardHeigth;

    /**
     * Width and height stay 0 and no board is provided. Matrix getters then build 0 by 0 arrays,
     * and the add methods pass 0 sizes to their providers.
     */
    public MissionConfig(int nr) {
        missionNr = nr;
    }

    /**
     * Width is capped at Config.MAX_WIDTH before it is stored and before the board is requested,
     * so both use the same value; height is taken as given.
     */
    public MissionConfig(int nr, int width, int height) {
        missionNr = nr;
        boardWidth = width > Config.MAX_WIDTH ? Config.MAX_WIDTH : width;
        boardHeigth = height;
        setTiles(BoardProvider.provideBoard(nr, width > Config.MAX_WIDTH ? Config.MAX_WIDTH : width, height));
    }

    /**
     * other configs
     */
    public MissionConfig setRestriction(Restrictions restriction) {
        this.restriction = restriction;
        return this;
    }

    public MissionConfig setGoal(Goals goal) {
        this.goal = goal;
        return this;
    }

    public MissionConfig setTiles(int[][] tiles) {
        this.tiles = tiles;
        return this;
    }

    public MissionConfig setBreakables(int[][] breakables) {
        this.breakables = breakables;
        return this;
    }

    public MissionConfig setBreakablesHp(int hp) {
        this.hp = hp;
        return this;
    }

    public MissionConfig setCages(boolean[][] cages) {
        this.cages = cages;
        return this;
    }

    /**
     * Needs tiles and the board size to be set already, and replaces any matrix given earlier to
     * setCages.
     */
    public MissionConfig addCages(CagesConfig cagesConfig) {
        setCages(CagesProvider.provide(missionNr, tiles, boardWidth, boardHeigth, cagesConfig));
        return this;
    }

    public MissionConfig setFields(int[][] fields) {
        this.fields = fields;
        return this;
    }

    /**
     * Stores both the generated matrix and maxLevelStructure, so getMaxFieldsStructure returns the
     * level the provider was given.
     */
    public MissionConfig addFields(FieldsConfig fieldsConfig, FieldsStructure fieldsStructure, int maxLevelStructure) {
        setFields(FieldsProvider.provide(missionNr, tiles, boardWidth, boardHeigth, fieldsConfig, fieldsStructure, maxLevelStructure));
        setMaxFieldsStructure(maxLevelStructure);
        return this;
    }

    /**
     * Also records hp, so getBreakableHp returns the value the provider built the matrix with.
     * Calling setBreakables alone leaves hp unchanged.
     */
    public MissionConfig addBreakables(Breakables type, int hp) {
        setBreakables(BreakablesProvider.provide(missionNr, tiles, boardWidth, boardHeigth, type, hp));
        setBreakablesHp(hp);

        return this;
    }

    public MissionConfig setMaxFieldsStructure(int maxFieldsLevel) {
        this.maxFieldsStructure = maxFieldsLevel;
        return this;
    }

    public MissionConfig setMaxMoves(int maxMoves) {
        this.maxMoves = maxMoves;
        return this;
    }

    public MissionConfig setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    public MissionConfig setReqScore(int reqScore) {
        this.reqScore = reqScore;
        return this;
    }

    public MissionConfig setReqDropDown(int reqDropDown) {
        this.reqDropDown = reqDropDown;
        return this;
    }

    public MissionConfig setReqWater(int reqWater) {
        this.reqWater = reqWater;
        return this;
    }

    public MissionConfig setReqFire(int reqFire) {
        this.reqFire = reqFire;
        return this;
    }

    public MissionConfig setReqIce(int reqIce) {
        this.reqIce = reqIce;
        return this;
    }

    public MissionConfig setReqEarth(int reqEarth) {
        this.reqEarth = reqEarth;
        return this;
    }

    public MissionConfig setReqAir(int reqAir) {
        this.reqAir = reqAir;
        return this;
    }

    public MissionConfig setReqPoison(int reqPoison) {
        this.reqPoison = reqPoison;
        return this;
    }

    public MissionConfig setReqElectrical(int reqElectrical) {
        this.reqElectrical = reqElectrical;
        return this;
    }

    public MissionConfig setGemTypes(int gemTypes) {
        this.gemTypes = gemTypes;
        return this;
    }

    /*
     getters
      */
    public Restrictions getRestriction() {
        return this.restriction;
    }

    public Goals getGoal() {
        return this.goal;
    }

    public int getBreakableHp() {
        return hp;
    }

    /**
     * The lazily created array is written to the field, so repeated gets start from the same base,
     * and a later setCages or addCages still replaces it.
     */
    public boolean[][] getCages() {
        if (cages == null) {
            cages = new boolean[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(cages);
    }

    public int[][] getBreakables() {
        if (breakables == null) {
            breakables = new int[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(breakables);
    }


    public int[][] getTiles() {
        if (tiles == null) {
            tiles = new int[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(tiles);
    }

    public int[][] getFields() {
        if (fields == null) {
            fields = new int[boardWidth][boardHeigth];
        }
        return JewelsUtils.copyMatrix(fields);
    }

    public int getMaxFieldsStructure() {
        return maxFieldsStructure;
    }

    public int getMaxMoves() {
        return this.maxMoves;
    }

    public int getMaxTime() {
        return this.maxTime;
    }


    public int getReqScore() {
        return reqScore;
    }

    public int getReqDropDown() {
        return reqDropDown;
    }

    public int getReqWater() {
        return reqWater;
    }

    public int getReqFire() {
        return reqFire;
    }

    public int getReqIce() {
        return reqIce;
    }

    public int getReqEarth() {
        return reqEarth;
    }

    public int getReqAir() {
        return reqAir;
    }

    public int getReqPoison() {
        return reqPoison;
    }

    public int getReqElectrical() {
        return reqElectrical;
    }

    public int getMissionNr() {
        return missionNr;
    }

    public int getBoardWidth() {
        return boardWidth;
    }

    public int getBoardHeigth() {
        return boardHeigth;
    }

    public int getGemTypes() {
        return this.gemTypes;
    }
}
