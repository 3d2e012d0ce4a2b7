-- 用户表，实体 com.melneren.easy.test.entity.User，程序启动时执行(spring.sql.init)
CREATE TABLE IF NOT EXISTS `user` (
    `id`   BIGINT      NOT NULL AUTO_INCREMENT,
    `name` VARCHAR(64) NULL,
    `age`  INT         NULL,
    PRIMARY KEY (`id`)
) DEFAULT CHARSET = utf8mb4;
