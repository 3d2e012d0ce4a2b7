/*
 * Fills the document's info, contact, external docs and base path from the injected ApiProperties.
 */
package com.melneren.easy.api.config;

import com.melneren.easy.core.annotations.SpringBean;

import io.swagger.config.SwaggerConfig;
import io.swagger.models.Contact;
import io.swagger.models.ExternalDocs;
import io.swagger.models.Info;
import io.swagger.models.Swagger;

import org.apache.maven.model.Developer;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 按ApiProperties（easy.api.*）设置文档的基本信息：标题、版本、说明、联系人、项目地址、basePath
 */
@SpringBean(todo = "API文档的基本信息")
public class ApiConfigurer implements SwaggerConfig {

    @Autowired
    private ApiProperties apiProperties;

    public ApiProperties getApiProperties() {
        return apiProperties;
    }

    @Override
    public Swagger configure(Swagger swagger) {
        // The description joins groupId and artifactId with a colon; groupId "g" and artifactId
        // "a" give "g:a".
        Info info = new Info().title(apiProperties.getName()).version(apiProperties.getVersion())
                .description(apiProperties.getGroupId() + ":" + apiProperties.getArtifactId());
        // Only the first developer becomes the contact; with no developers listed, the contact
        // stays unset.
        if (apiProperties.getDevelopers() != null && !apiProperties.getDevelopers().isEmpty()) {
            Developer developer = apiProperties.getDevelopers().get(0);
            info.contact(new Contact().name(developer.getName()).email(developer.getEmail()).url(developer.getUrl()));
        }
        // External docs are added only when a project url is set, and they are titled with the
        // project name.
        if (apiProperties.getUrl() != null) {
            swagger.externalDocs(new ExternalDocs(apiProperties.getName(), apiProperties.getUrl()));
        }
        // basePath is always set, even when the property is null.
        return swagger.info(info).basePath(apiProperties.getBasePath());
    }

    @Override
    public String getFilterClass() {
        // No filter class name is supplied.
        return null;
    }
}
