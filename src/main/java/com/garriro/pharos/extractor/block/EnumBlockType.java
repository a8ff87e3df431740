/*
 * Lists the kinds of resume block and maps a name string back to its constant.
 */
package com.garriro.pharos.extractor.block;

public enum EnumBlockType {
    BasicBlock,BasicInfoBlock,EducationBlock,WorkExperienceBlock,CurriculumBlock,TrainingBlock,ComputerSkillBlock,InternshipBlock,SocialPracticBlock,
    SelfEvaluationBlock,SummaryBlock,LanguageBlock,RewardBlock,ProjectExperienceBlock,JobLetter;
    
    public static EnumBlockType enumOf(String value){
        EnumBlockType type=null;
        for(EnumBlockType blockType : values()){
            // Matching uses the exact, case-sensitive constant name, so an unknown or null value
            // leaves type null.
            if(blockType.toString().equals(value)){
                type = blockType;
            }
        }
        return type;
    }
}
