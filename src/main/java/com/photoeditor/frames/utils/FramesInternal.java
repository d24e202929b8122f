package com.photoeditor.frames.utils;

/**
 * Image lists of the editor's content, as paths on the content server (prefixed with
 * GlobalConstant.IMAGE_URL_PREFIX). A path naming a "Frame" is a frame (thumbnail and full image),
 * "Tattoo" a tattoo; the others are stickers, backgrounds and effects. Each list holds a few items.
 */
public class FramesInternal {
    public static String[] ANIMAL_STICKERS = {"/AnimalStickers/animalstickers1.png", "/AnimalStickers/animalstickers2.png", "/AnimalStickers/animalstickers3.png"};
    public static String[] AUTUMN_FRAMES = {"/Frames/Autumn/AutumnFrame1.png", "/Frames/Autumn/AutumnFrame2.png", "/Frames/Autumn/AutumnFrame3.png"};
    public static String[] BABY_DISPLAY_FRAMES = {"/Frames/BabyDisplay/BabyDisplayFrame1.png", "/Frames/BabyDisplay/BabyDisplayFrame2.png", "/Frames/BabyDisplay/BabyDisplayFrame3.png"};
    public static String[] BABY_OTHER_FRAMES = {"/Frames/BabyOther/BabyOtherFrame1.png", "/Frames/BabyOther/BabyOtherFrame2.png", "/Frames/BabyOther/BabyOtherFrame3.png"};
    public static String[] BABY_SCHOOLS_FRAMES = {"/Frames/BabySchools/BabySchoolsFrame1.png", "/Frames/BabySchools/BabySchoolsFrame2.png", "/Frames/BabySchools/BabySchoolsFrame3.png"};
    public static String[] BACKGROUNDS = {"/Backgrounds/backgrounds1.png", "/Backgrounds/backgrounds2.png", "/Backgrounds/backgrounds3.png"};
    public static String[] BEACH_FRAMES = {"/Frames/Beach/BeachFrame1.png", "/Frames/Beach/BeachFrame2.png", "/Frames/Beach/BeachFrame3.png"};
    public static String[] BEARD_STICKERS = {"/BeardStickers/beardstickers1.png", "/BeardStickers/beardstickers2.png", "/BeardStickers/beardstickers3.png"};
    public static String[] BILLBOARD_FRAMES = {"/Frames/Billboard/BillboardFrame1.png", "/Frames/Billboard/BillboardFrame2.png", "/Frames/Billboard/BillboardFrame3.png"};
    public static String[] BIRTHDAY_FRAMES = {"/Frames/Birthday/BirthdayFrame1.png", "/Frames/Birthday/BirthdayFrame2.png", "/Frames/Birthday/BirthdayFrame3.png"};
    public static String[] CATFACE_STICKERS = {"/CatfaceStickers/catfacestickers1.png", "/CatfaceStickers/catfacestickers2.png", "/CatfaceStickers/catfacestickers3.png"};
    public static String[] CHIBI_STICKERS = {"/ChibiStickers/chibistickers1.png", "/ChibiStickers/chibistickers2.png", "/ChibiStickers/chibistickers3.png"};
    public static String[] COUPLE_FRAMES = {"/Frames/Couple/CoupleFrame1.png", "/Frames/Couple/CoupleFrame2.png", "/Frames/Couple/CoupleFrame3.png"};
    public static String[] EAR_STICKERS = {"/EarStickers/earstickers1.png", "/EarStickers/earstickers2.png", "/EarStickers/earstickers3.png"};
    public static String[] EFFECTS = {"/Effects/effects1.png", "/Effects/effects2.png", "/Effects/effects3.png"};
    public static String[] FACECHANGE_BABY_FRAMES = {"/Frames/FacechangeBaby/FacechangeBabyFrame1.png", "/Frames/FacechangeBaby/FacechangeBabyFrame2.png", "/Frames/FacechangeBaby/FacechangeBabyFrame3.png"};
    public static String[] FACECHANGE_MEN_FRAMES = {"/Frames/FacechangeMen/FacechangeMenFrame1.png", "/Frames/FacechangeMen/FacechangeMenFrame2.png", "/Frames/FacechangeMen/FacechangeMenFrame3.png"};
    public static String[] FACECHANGE_OTHER_FRAMES = {"/Frames/FacechangeOther/FacechangeOtherFrame1.png", "/Frames/FacechangeOther/FacechangeOtherFrame2.png", "/Frames/FacechangeOther/FacechangeOtherFrame3.png"};
    public static String[] FACECHANGE_WOMEN_FRAMES = {"/Frames/FacechangeWomen/FacechangeWomenFrame1.png", "/Frames/FacechangeWomen/FacechangeWomenFrame2.png", "/Frames/FacechangeWomen/FacechangeWomenFrame3.png"};
    public static String[] FLOWER_BLUE_FRAMES = {"/Frames/FlowerBlue/FlowerBlueFrame1.png", "/Frames/FlowerBlue/FlowerBlueFrame2.png", "/Frames/FlowerBlue/FlowerBlueFrame3.png"};
    public static String[] FLOWER_GREEN_FRAMES = {"/Frames/FlowerGreen/FlowerGreenFrame1.png", "/Frames/FlowerGreen/FlowerGreenFrame2.png", "/Frames/FlowerGreen/FlowerGreenFrame3.png"};
    public static String[] FLOWER_ORANGE_FRAMES = {"/Frames/FlowerOrange/FlowerOrangeFrame1.png", "/Frames/FlowerOrange/FlowerOrangeFrame2.png", "/Frames/FlowerOrange/FlowerOrangeFrame3.png"};
    public static String[] FLOWER_OTHER_FRAMES = {"/Frames/FlowerOther/FlowerOtherFrame1.png", "/Frames/FlowerOther/FlowerOtherFrame2.png", "/Frames/FlowerOther/FlowerOtherFrame3.png"};
    public static String[] FLOWER_PINK_FRAMES = {"/Frames/FlowerPink/FlowerPinkFrame1.png", "/Frames/FlowerPink/FlowerPinkFrame2.png", "/Frames/FlowerPink/FlowerPinkFrame3.png"};
    public static String[] FLOWER_PURPLE_FRAMES = {"/Frames/FlowerPurple/FlowerPurpleFrame1.png", "/Frames/FlowerPurple/FlowerPurpleFrame2.png", "/Frames/FlowerPurple/FlowerPurpleFrame3.png"};
    public static String[] FLOWER_RED_FRAMES = {"/Frames/FlowerRed/FlowerRedFrame1.png", "/Frames/FlowerRed/FlowerRedFrame2.png", "/Frames/FlowerRed/FlowerRedFrame3.png"};
    public static String[] FLOWER_STICKERS = {"/FlowerStickers/flowerstickers1.png", "/FlowerStickers/flowerstickers2.png", "/FlowerStickers/flowerstickers3.png"};
    public static String[] FLOWER_WHITE_FRAMES = {"/Frames/FlowerWhite/FlowerWhiteFrame1.png", "/Frames/FlowerWhite/FlowerWhiteFrame2.png", "/Frames/FlowerWhite/FlowerWhiteFrame3.png"};
    public static String[] GLASSES_STICKERS = {"/GlassesStickers/glassesstickers1.png", "/GlassesStickers/glassesstickers2.png", "/GlassesStickers/glassesstickers3.png"};
    public static String[] HAIR_STICKERS = {"/HairStickers/hairstickers1.png", "/HairStickers/hairstickers2.png", "/HairStickers/hairstickers3.png"};
    public static String[] HALLOWEEN_FRAMES = {"/Frames/Halloween/HalloweenFrame1.png", "/Frames/Halloween/HalloweenFrame2.png", "/Frames/Halloween/HalloweenFrame3.png"};
    public static String[] HALLOWEEN_STICKERS = {"/HalloweenStickers/halloweenstickers1.png", "/HalloweenStickers/halloweenstickers2.png", "/HalloweenStickers/halloweenstickers3.png"};
    public static String[] HAND_STICKERS = {"/HandStickers/handstickers1.png", "/HandStickers/handstickers2.png", "/HandStickers/handstickers3.png"};
    public static String[] HAT_STICKERS = {"/HatStickers/hatstickers1.png", "/HatStickers/hatstickers2.png", "/HatStickers/hatstickers3.png"};
    public static String[] LIP_STICKERS = {"/LipStickers/lipstickers1.png", "/LipStickers/lipstickers2.png", "/LipStickers/lipstickers3.png"};
    public static String[] LOVE_FRAMES = {"/Frames/Love/LoveFrame1.png", "/Frames/Love/LoveFrame2.png", "/Frames/Love/LoveFrame3.png"};
    public static String[] LOVE_STICKERS = {"/LoveStickers/lovestickers1.png", "/LoveStickers/lovestickers2.png", "/LoveStickers/lovestickers3.png"};
    public static String[] LOVE_TEXT_STICKERS = {"/LoveTextStickers/lovetextstickers1.png", "/LoveTextStickers/lovetextstickers2.png", "/LoveTextStickers/lovetextstickers3.png"};
    public static String[] MONSTER_STICKERS = {"/MonsterStickers/monsterstickers1.png", "/MonsterStickers/monsterstickers2.png", "/MonsterStickers/monsterstickers3.png"};
    public static String[] NATURE_FRAMES = {"/Frames/Nature/NatureFrame1.png", "/Frames/Nature/NatureFrame2.png", "/Frames/Nature/NatureFrame3.png"};
    public static String[] NOEN_FRAMES = {"/Frames/Noen/NoenFrame1.png", "/Frames/Noen/NoenFrame2.png", "/Frames/Noen/NoenFrame3.png"};
    public static String[] PANDA_STICKERS = {"/PandaStickers/pandastickers1.png", "/PandaStickers/pandastickers2.png", "/PandaStickers/pandastickers3.png"};
    public static String[] SMILEYS_B_STICKERS = {"/SmileysBStickers/smileysbstickers1.png", "/SmileysBStickers/smileysbstickers2.png", "/SmileysBStickers/smileysbstickers3.png"};
    public static String[] SMILEYS_C_O_STICKERS = {"/SmileysCOStickers/smileyscostickers1.png", "/SmileysCOStickers/smileyscostickers2.png", "/SmileysCOStickers/smileyscostickers3.png"};
    public static String[] SMILEYS_C_W_STICKERS = {"/SmileysCWStickers/smileyscwstickers1.png", "/SmileysCWStickers/smileyscwstickers2.png", "/SmileysCWStickers/smileyscwstickers3.png"};
    public static String[] SMILEYS_O_STICKERS = {"/SmileysOStickers/smileysostickers1.png", "/SmileysOStickers/smileysostickers2.png", "/SmileysOStickers/smileysostickers3.png"};
    public static String[] SNOWMAN_STICKERS = {"/SnowmanStickers/snowmanstickers1.png", "/SnowmanStickers/snowmanstickers2.png", "/SnowmanStickers/snowmanstickers3.png"};
    public static String[] STYLE_OTHER_STICKERS = {"/StyleOtherStickers/styleotherstickers1.png", "/StyleOtherStickers/styleotherstickers2.png", "/StyleOtherStickers/styleotherstickers3.png"};
    public static String[] SWITCH_HORIZONTAL = {"/Switch/Horizontal/switchHorizontal1.png", "/Switch/Horizontal/switchHorizontal2.png", "/Switch/Horizontal/switchHorizontal3.png"};
    public static String[] SWITCH_SQUARE = {"/Switch/Square/switchSquare1.png", "/Switch/Square/switchSquare2.png", "/Switch/Square/switchSquare3.png"};
    public static String[] SWITCH_VERTICAL = {"/Switch/Vertical/switchVertical1.png", "/Switch/Vertical/switchVertical2.png", "/Switch/Vertical/switchVertical3.png"};
    public static String[] TATTOO_ANCHOR = {"/Tattoo/Anchor/TattooAnchor1.png", "/Tattoo/Anchor/TattooAnchor2.png", "/Tattoo/Anchor/TattooAnchor3.png"};
    public static String[] TATTOO_ANIMAL = {"/Tattoo/Animal/TattooAnimal1.png", "/Tattoo/Animal/TattooAnimal2.png", "/Tattoo/Animal/TattooAnimal3.png"};
    public static String[] TATTOO_CROSS = {"/Tattoo/Cross/TattooCross1.png", "/Tattoo/Cross/TattooCross2.png", "/Tattoo/Cross/TattooCross3.png"};
    public static String[] TATTOO_DEMONIC = {"/Tattoo/Demonic/TattooDemonic1.png", "/Tattoo/Demonic/TattooDemonic2.png", "/Tattoo/Demonic/TattooDemonic3.png"};
    public static String[] TATTOO_DRAGONS = {"/Tattoo/Dragons/TattooDragons1.png", "/Tattoo/Dragons/TattooDragons2.png", "/Tattoo/Dragons/TattooDragons3.png"};
    public static String[] TATTOO_FLOWER = {"/Tattoo/Flower/TattooFlower1.png", "/Tattoo/Flower/TattooFlower2.png", "/Tattoo/Flower/TattooFlower3.png"};
    public static String[] TATTOO_LOVE = {"/Tattoo/Love/TattooLove1.png", "/Tattoo/Love/TattooLove2.png", "/Tattoo/Love/TattooLove3.png"};
    public static String[] TATTOO_MEN = {"/Tattoo/Men/TattooMen1.png", "/Tattoo/Men/TattooMen2.png", "/Tattoo/Men/TattooMen3.png"};
    public static String[] TATTOO_OTHER = {"/Tattoo/Other/TattooOther1.png", "/Tattoo/Other/TattooOther2.png", "/Tattoo/Other/TattooOther3.png"};
    public static String[] TATTOO_PATTERN = {"/Tattoo/Pattern/TattooPattern1.png", "/Tattoo/Pattern/TattooPattern2.png", "/Tattoo/Pattern/TattooPattern3.png"};
    public static String[] TATTOO_PHOENIX = {"/Tattoo/Phoenix/TattooPhoenix1.png", "/Tattoo/Phoenix/TattooPhoenix2.png", "/Tattoo/Phoenix/TattooPhoenix3.png"};
    public static String[] TATTOO_TEXT = {"/Tattoo/Text/TattooText1.png", "/Tattoo/Text/TattooText2.png", "/Tattoo/Text/TattooText3.png"};
    public static String[] TEXT_STICKERS = {"/TextStickers/textstickers1.png", "/TextStickers/textstickers2.png", "/TextStickers/textstickers3.png"};
    public static String[] TRACE_STICKERS = {"/TraceStickers/tracestickers1.png", "/TraceStickers/tracestickers2.png", "/TraceStickers/tracestickers3.png"};
    public static String[] TREE_STICKERS = {"/TreeStickers/treestickers1.png", "/TreeStickers/treestickers2.png", "/TreeStickers/treestickers3.png"};
    public static String[] TROLL_FACE_STICKERS = {"/TrollFaceStickers/trollfacestickers1.png", "/TrollFaceStickers/trollfacestickers2.png", "/TrollFaceStickers/trollfacestickers3.png"};
    public static String[] VALENTINE_FRAMES = {"/Frames/Valentine/ValentineFrame1.png", "/Frames/Valentine/ValentineFrame2.png", "/Frames/Valentine/ValentineFrame3.png"};
    public static String[] VALENTINE_STICKERS = {"/ValentineStickers/valentinestickers1.png", "/ValentineStickers/valentinestickers2.png", "/ValentineStickers/valentinestickers3.png"};
    public static String[] VEHICLE_STICKERS = {"/VehicleStickers/vehiclestickers1.png", "/VehicleStickers/vehiclestickers2.png", "/VehicleStickers/vehiclestickers3.png"};
    public static String[] WEDDING_FRAMES = {"/Frames/Wedding/WeddingFrame1.png", "/Frames/Wedding/WeddingFrame2.png", "/Frames/Wedding/WeddingFrame3.png"};
    public static String[] WINTER_FRAMES = {"/Frames/Winter/WinterFrame1.png", "/Frames/Winter/WinterFrame2.png", "/Frames/Winter/WinterFrame3.png"};
    public static String[] XMAS_BALL_STICKERS = {"/XmasBallStickers/xmasballstickers1.png", "/XmasBallStickers/xmasballstickers2.png", "/XmasBallStickers/xmasballstickers3.png"};
    public static String[] XMAS_MAN_STICKERS = {"/XmasManStickers/xmasmanstickers1.png", "/XmasManStickers/xmasmanstickers2.png", "/XmasManStickers/xmasmanstickers3.png"};
    public static String[] XMAS_TREE_STICKERS = {"/XmasTreeStickers/xmastreestickers1.png", "/XmasTreeStickers/xmastreestickers2.png", "/XmasTreeStickers/xmastreestickers3.png"};
}
